package cn.ralvovio.util;

import com.alibaba.fastjson.JSONObject;

import java.util.function.Consumer;

/**
 * 专门用于GET请求的接口类
 */
public interface GetSpider {
    /**
     * 定义GET JSON类型的函数
     *
     * @param link 请求的链接
     * @param headers HEADER内容
     * @param params PARAMS内容
     * @param contentType BODY类型
     * @param c Consumer<JSONObject>回调函数，返回的结果将在这里执行
     */
    void getJSON(String link, DonHeaders headers, DonParams params, ContentType contentType,
                 Consumer<JSONObject> c);

    /**
     * 定义GET Html类型的函数
     *
     * @param link 请求的链接
     * @param headers HEADER内容
     * @param params PARAMS内容
     * @param contentType BODY类型
     * @param c Consumer<JSONObject>回调函数，返回的结果将在这里执行
     */
    void getHtml(String link, DonHeaders headers, DonParams params, ContentType contentType,
                 Consumer<JSONObject> c);

    /**
     * 定义GET JSON类型的函数（使用SSL安全协议）
     *
     * @param link 请求的链接
     * @param headers HEADER内容
     * @param params PARAMS内容
     * @param contentType BODY类型
     * @param c Consumer<JSONObject>回调函数，返回的结果将在这里执行
     */
    void getJSONWithSSL(String link, DonHeaders headers, DonParams params, ContentType contentType,
                                  Consumer<JSONObject> c);

    /**
     * 定义GET Html类型的函数（使用SSL安全协议）
     *
     * @param link 请求的链接
     * @param headers HEADER内容
     * @param params PARAMS内容
     * @param contentType BODY类型
     * @param c Consumer<JSONObject>回调函数，返回的结果将在这里执行
     */
    void getHtmlWithSSL(String link, DonHeaders headers, DonParams params, ContentType contentType,
                                  Consumer<JSONObject> c);
}
