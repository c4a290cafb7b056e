package cn.ralvovio.item;

/**
 * 当请求结果成功返回后，获取到的实体类
 */
public interface ResponseItem {
}
