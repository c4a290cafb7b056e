/*
 * An example response entity that holds an age string.
 */
package cn.ralvovio.item;

/**
 * 范例实体类
 *
 * 这里是一个类似于Bean的类，当然你也可以给它取个别的名字
 */
public class UserItem implements ResponseItem {
    private String age;

    public UserItem(String age){
        this.age = age;
    }

    public UserItem() {

    }
}
