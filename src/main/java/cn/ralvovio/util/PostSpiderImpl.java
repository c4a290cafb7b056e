package cn.ralvovio.util;

import com.alibaba.fastjson.JSONObject;

import java.util.function.Consumer;

/**
 * PostSpider的实现类
 */
public class PostSpiderImpl {

    public void postJSON(String link, DonHeaders headers, DonParams params, ContentType contentType,
                  Consumer<JSONObject> c) {
        // Ignores every argument: c always receives code 200 with data as a string, not the array
        // that GET returns. A null c throws NullPointerException.
        c.accept(JSONObject.parseObject("{\"code\":200, \"data\": \"abcde\"}"));
    }

    public void postHtml(String link, DonHeaders headers, DonParams params, ContentType contentType,
                  Consumer<JSONObject> c) {

    }

    public void postJSONWithSSL(String link, DonHeaders headers, DonParams params, ContentType contentType,
                         Consumer<JSONObject> c) {

    }

    public void postHtmlWithSSL(String link, DonHeaders headers, DonParams params, ContentType contentType,
                         Consumer<JSONObject> c) {

    }

}
