/*
 * Declares POST calls in four forms, as PostSpiderImpl carries them out: the result parsed as JSON
 * or kept as text, with or without SSL.
 */
package cn.ralvovio.util;

import com.alibaba.fastjson.JSONObject;

import java.util.function.Consumer;

/**
 * 专门用于POST请求的接口类
 */
public interface PostSpider {
    /**
     * DonSpiderImpl meets these signatures through the public methods of the same shape that it
     * inherits from PostSpiderImpl.
     */
    void postJSON(String link, DonHeaders headers, DonParams params, ContentType contentType,
                  Consumer<JSONObject> c);
    void postHtml(String link, DonHeaders headers, DonParams params, ContentType contentType,
                  Consumer<JSONObject> c);
    void postJSONWithSSL(String link, DonHeaders headers, DonParams params, ContentType contentType,
                                   Consumer<JSONObject> c);
    void postHtmlWithSSL(String link, DonHeaders headers, DonParams params, ContentType contentType,
                                   Consumer<JSONObject> c);
}
