package cn.ralvovio.util;

import com.alibaba.fastjson.JSONObject;

import java.util.function.Consumer;

/**
 * Inherits the POST methods that DonSpiderImpl needs to satisfy PostSpider.
 */
public class GetSpiderImpl extends PostSpiderImpl {

    public void getJSON(String link, DonHeaders headers, DonParams params, ContentType contentType,
                        Consumer<JSONObject> c) {
        // Ignores all arguments: c always receives the same object, code 200 with two data
        // entries. A null c throws.
        c.accept(JSONObject.parseObject("{\"code\":200, \"data\": [{\"id\":1, \"name\":\"abcde\"}, {\"id\":2, \"name\":\"12345\"}]}"));
    }

    public void getHtml(String link, DonHeaders headers, DonParams params, ContentType contentType,
                        Consumer<JSONObject> c) {
    }

    public void getJSONWithSSL(String link, DonHeaders headers, DonParams params, ContentType contentType,
                               Consumer<JSONObject> c) {
    }

    public void getHtmlWithSSL(String link, DonHeaders headers, DonParams params, ContentType contentType,
                                     Consumer<JSONObject> c) {
    }
}
