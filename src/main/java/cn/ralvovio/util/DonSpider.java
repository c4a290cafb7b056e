package cn.ralvovio.util;

import cn.ralvovio.spider.DonSpiderImpl;
import com.alibaba.fastjson.JSONObject;

import java.util.function.Consumer;

/**
 * 爬虫根类。
 *
 * 方法分为xxx JSON和xxx Html两类。
 */
public class DonSpider {
    private final DonSpiderImpl spider = new DonSpiderImpl();

    /**
     * 发起一个GET请求，返回JSON类型的内容
     *
     * @param link 请求的链接
     * @param headers HEADER内容
     * @param params PARAMS内容
     * @param contentType BODY类型
     * @param c Consumer<JSONObject>回调函数，返回的结果将在这里执行
     */
    protected void getJSON(String link, DonHeaders headers, DonParams params, ContentType contentType,
                           Consumer<JSONObject> c) {
        spider.getJSON(link, headers, params, contentType, c);
    }

    /**
     * 发起一个GET请求，返回HTML类型的内容
     *
     * @param link 请求的链接
     * @param headers HEADER内容
     * @param params PARAMS内容
     * @param contentType BODY类型
     * @param c Consumer<JSONObject>回调函数，返回的结果将在这里执行
     */
    protected void getHtml(String link, DonHeaders headers, DonParams params, ContentType contentType,
                           Consumer<JSONObject> c) {
        spider.getHtml(link, headers, params, contentType, c);
    }

    /**
     * 发起一个POST请求，返回JSON类型的内容
     *
     * @param link 请求的链接
     * @param headers HEADER内容
     * @param params PARAMS内容
     * @param contentType BODY类型
     * @param c Consumer<JSONObject>回调函数，返回的结果将在这里执行
     */
    protected void postJSON(String link, DonHeaders headers, DonParams params, ContentType contentType,
                            Consumer<JSONObject> c) {
        spider.postJSON(link, headers, params, contentType, c);
    }

    /**
     * 发起一个POST请求，返回HTML类型的内容
     *
     * @param link 请求的链接
     * @param headers HEADER内容
     * @param params PARAMS内容
     * @param contentType BODY类型
     * @param c Consumer<JSONObject>回调函数，返回的结果将在这里执行
     */
    protected void postHtml(String link, DonHeaders headers, DonParams params, ContentType contentType,
                            Consumer<JSONObject> c) {
        spider.postHtml(link, headers, params, contentType, c);
    }

    /**
     * 发起一个安全的GET请求，返回JSON类型的内容
     *
     * @param link 请求的链接
     * @param headers HEADER内容
     * @param params PARAMS内容
     * @param contentType BODY类型
     * @param c Consumer<JSONObject>回调函数，返回的结果将在这里执行
     */
    protected void getJSONWithSSL(String link, DonHeaders headers, DonParams params, ContentType contentType,
                                  Consumer<JSONObject> c) {
        spider.getJSONWithSSL(link, headers, params, contentType, c);
    }

    /**
     * 发起一个安全的GET请求，返回HTML类型的内容
     *
     * @param link 请求的链接
     * @param headers HEADER内容
     * @param params PARAMS内容
     * @param contentType BODY类型
     * @param c Consumer<JSONObject>回调函数，返回的结果将在这里执行
     */
    protected void getHtmlWithSSL(String link, DonHeaders headers, DonParams params, ContentType contentType,
                                  Consumer<JSONObject> c) {
        spider.getHtmlWithSSL(link, headers, params, contentType, c);
    }

    /**
     * 发起一个安全的POST请求，返回JSON类型的内容
     *
     * @param link 请求的链接
     * @param headers HEADER内容
     * @param params PARAMS内容
     * @param contentType BODY类型
     * @param c Consumer<JSONObject>回调函数，返回的结果将在这里执行
     */
    protected void postJSONWithSSL(String link, DonHeaders headers, DonParams params, ContentType contentType,
                                   Consumer<JSONObject> c) {
        spider.postJSONWithSSL(link, headers, params, contentType, c);
    }

    /**
     * 发起一个安全的POST请求，返回HTML类型的内容
     *
     * @param link 请求的链接
     * @param headers HEADER内容
     * @param params PARAMS内容
     * @param contentType BODY类型
     * @param c Consumer<JSONObject>回调函数，返回的结果将在这里执行
     */
    protected void postHtmlWithSSL(String link, DonHeaders headers, DonParams params, ContentType contentType,
                                   Consumer<JSONObject> c) {
        spider.postHtmlWithSSL(link, headers, params, contentType, c);
    }
}
