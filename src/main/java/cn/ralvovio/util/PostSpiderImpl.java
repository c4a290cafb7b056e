/*
 * Sends POST requests and holds the request path that GET also uses. Each public post method fixes
 * the JSON-or-text and SSL flags and calls post. post turns PARAMS into a BODY according to the
 * BODY type, and send adds the headers, runs the request on a new client and gives the callback
 * the status code and the body.
 */
package cn.ralvovio.util;

import cn.ralvovio.properties.SSLProperties;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.ssl.SSLContexts;
import org.apache.http.util.EntityUtils;

import javax.net.ssl.SSLContext;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * PostSpider的实现类
 */
public class PostSpiderImpl {

    public void postJSON(String link, DonHeaders headers, DonParams params, ContentType contentType,
                  Consumer<JSONObject> c) {
        post(link, headers, params, contentType, true, false, c);
    }

    public void postHtml(String link, DonHeaders headers, DonParams params, ContentType contentType,
                  Consumer<JSONObject> c) {
        post(link, headers, params, contentType, false, false, c);
    }

    public void postJSONWithSSL(String link, DonHeaders headers, DonParams params, ContentType contentType,
                         Consumer<JSONObject> c) {
        post(link, headers, params, contentType, true, true, c);
    }

    public void postHtmlWithSSL(String link, DonHeaders headers, DonParams params, ContentType contentType,
                         Consumer<JSONObject> c) {
        post(link, headers, params, contentType, false, true, c);
    }

    private void post(String link, DonHeaders headers, DonParams params, ContentType contentType,
                      boolean json, boolean ssl, Consumer<JSONObject> c) {
        HttpPost request = new HttpPost(link);
        request.setEntity(body(params, contentType));
        send(request, headers, json, ssl, c);
    }

    /**
     * 按BODY类型把PARAMS写成POST的BODY，MultipartFormData的Content-Type带有分隔符
     */
    private HttpEntity body(DonParams params, ContentType contentType) {
        // Multipart keeps the builder's own Content-Type, which carries the part boundary. Each
        // parameter becomes a UTF-8 text/plain part.
        if (contentType == ContentType.MultipartFormData) {
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            params.forEach((name, value) -> builder.addTextBody(name, value,
                    org.apache.http.entity.ContentType.TEXT_PLAIN.withCharset(StandardCharsets.UTF_8)));
            return builder.build();
        }
        // The JSON type serializes the whole DonParams as one JSON text; every other type,
        // TextHtml included, gets URL-encoded form pairs.
        AbstractHttpEntity entity = contentType == ContentType.ApplicationJson
                ? new StringEntity(JSON.toJSONString(params), StandardCharsets.UTF_8)
                : new UrlEncodedFormEntity(pairs(params), StandardCharsets.UTF_8);
        // Replaces the entity's own type with the enum value, so TextHtml labels a form-encoded
        // BODY as text/html.
        entity.setContentType(contentType.getValue());
        return entity;
    }

    /**
     * 把PARAMS转成名称与值的列表
     *
     * @param params PARAMS内容
     * @return 名称与值的列表
     */
    protected static List<NameValuePair> pairs(DonParams params) {
        // Used for both the GET query and the form BODY.
        return params.entrySet().stream()
                .map(e -> new BasicNameValuePair(e.getKey(), e.getValue()))
                .collect(Collectors.toList());
    }

    /**
     * GET与POST共用的请求路径：发送HEADER，把状态码和返回内容交给回调函数
     *
     * @param request 请求
     * @param headers HEADER内容
     * @param json 返回内容按JSON解析，否则原样返回文本
     * @param ssl 使用SSLProperties所指keyStore中的证书
     * @param c Consumer<JSONObject>回调函数，返回的结果将在这里执行
     */
    protected void send(HttpRequestBase request, DonHeaders headers, boolean json, boolean ssl,
                        Consumer<JSONObject> c) {
        // setHeader replaces any header with the same name.
        headers.forEach(request::setHeader);
        JSONObject result = new JSONObject();
        // A new client is built and closed for each request; with ssl it trusts the keyStore's
        // certificates, without it the default setup is used.
        try (CloseableHttpClient client = ssl
                ? HttpClients.custom().setSSLContext(sslContext()).build() : HttpClients.createDefault();
             CloseableHttpResponse response = client.execute(request)) {
            // Reads the whole body before the try block closes the response.
            String text = EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
            result.put("code", response.getStatusLine().getStatusCode());
            // With json, a status 200 and body {"a":1} give {"code":200,"data":{"a":1}}; text that
            // is not JSON makes JSON.parse throw, and the callback never runs.
            result.put("data", json ? JSON.parse(text) : text);
        } catch (IOException e) {
            // I/O failures reach the caller unchecked, and the callback is skipped.
            throw new UncheckedIOException(e);
        }
        c.accept(result);
    }

    /**
     * 只信任SSLProperties所指keyStore文件中的证书
     */
    private static SSLContext sslContext() {
        try {
            // Loads the file as a trust store; load or key errors surface as IllegalStateException
            // before any request is sent.
            return SSLContexts.custom().loadTrustMaterial(new File(SSLProperties.keyStore()),
                    SSLProperties.keyStorePassword().toCharArray()).build();
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
