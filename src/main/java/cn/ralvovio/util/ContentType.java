/*
 * A fixed set of Content-Type values used for GET headers and POST bodies.
 */
package cn.ralvovio.util;

/**
 * HTML BODY的格式类型枚举
 * 用枚举类型可以限制字符串库大，提前约束类型。
 *
 * 当然你喜欢也可以改成String类型的。
 */
public final class ContentType {
    private final String value;
    /**
     * The constructor is private, so these four constants are the only instances and callers can
     * compare them with ==.
     */
    private ContentType(String value) {
        this.value = value;
    }

    public static final ContentType TextHtml = new ContentType("text/html");
    public static final ContentType ApplicationXWwwFormUrlencoded = new ContentType("application/x-www-form-urlencoded");
    /**
     * Sent exactly as written, charset and trailing semicolon included.
     */
    public static final ContentType ApplicationJson = new ContentType("application/json;charset=UTF-8;");
    public static final ContentType MultipartFormData = new ContentType("multipart/form-data");

    /**
     * 获取BODY类型的值，即Content-Type头的内容
     *
     * @return Content-Type的值
     */
    public String getValue() {
        return value;
    }
}
