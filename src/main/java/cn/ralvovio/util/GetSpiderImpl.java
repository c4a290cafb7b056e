/*
 * Builds GET requests. Each public method fixes the JSON-or-text and SSL flags and calls get,
 * which moves PARAMS into the URL query and hands the request to the send path inherited from
 * PostSpiderImpl. By extending PostSpiderImpl, the class also passes the POST methods on to its
 * subclasses.
 */
package cn.ralvovio.util;

import com.alibaba.fastjson.JSONObject;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;

import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

public class GetSpiderImpl extends PostSpiderImpl {

    public void getJSON(String link, DonHeaders headers, DonParams params, ContentType contentType,
                        Consumer<JSONObject> c) {
        get(link, headers, params, contentType, true, false, c);
    }

    public void getHtml(String link, DonHeaders headers, DonParams params, ContentType contentType,
                        Consumer<JSONObject> c) {
        get(link, headers, params, contentType, false, false, c);
    }

    public void getJSONWithSSL(String link, DonHeaders headers, DonParams params, ContentType contentType,
                               Consumer<JSONObject> c) {
        get(link, headers, params, contentType, true, true, c);
    }

    public void getHtmlWithSSL(String link, DonHeaders headers, DonParams params, ContentType contentType,
                                     Consumer<JSONObject> c) {
        get(link, headers, params, contentType, false, true, c);
    }

    private void get(String link, DonHeaders headers, DonParams params, ContentType contentType,
                     boolean json, boolean ssl, Consumer<JSONObject> c) {
        // Encodes PARAMS as UTF-8 form pairs in the order pairs returns them, e.g. a=1 and b="x y"
        // become a=1&b=x+y.
        String query = URLEncodedUtils.format(pairs(params), StandardCharsets.UTF_8);
        HttpGet request = new HttpGet(query.isEmpty() ? link : link + (link.contains("?") ? "&" : "?") + query);
        // send applies DonHeaders after this, so a Content-Type given there replaces this one.
        request.setHeader("Content-Type", contentType.getValue());
        send(request, headers, json, ssl, c);
    }
}
