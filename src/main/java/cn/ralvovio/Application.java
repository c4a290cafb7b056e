/*
 * Runs one HTTP request from the command line and prints the result. main turns the arguments
 * after the link into PARAMS. request then picks one of the eight inherited DonSpider methods by
 * name, passing a new DonHeaders and a form-urlencoded BODY type. The callback prints the
 * JSONObject that holds the status code and the response.
 */
package cn.ralvovio;

import cn.ralvovio.util.ContentType;
import cn.ralvovio.util.DonHeaders;
import cn.ralvovio.util.DonParams;
import cn.ralvovio.util.DonSpider;
import com.alibaba.fastjson.JSONObject;

import java.util.function.Consumer;

/**
 * 程序入口：按命令行发起一个请求，并打印返回的结果
 */
public class Application extends DonSpider {
    private static final String USAGE = "usage: <getJSON|getHtml|postJSON|postHtml>[WithSSL] <link> [name=value ...]";

    /**
     * 运行命令行所指的请求：&lt;method&gt; &lt;link&gt; [name=value ...]
     *
     * @param args 请求方法、链接和PARAMS
     */
    public static void main(String[] args) {
        // Method and link are both required; with fewer arguments nothing is sent.
        if (args.length < 2) {
            System.out.println(USAGE);
            return;
        }
        DonParams params = new DonParams();
        for (int i = 2; i < args.length; i++) {
            // Splits at the first '=' only, so a=b=c gives name a and value b=c, and a word with
            // no '=' becomes a name with an empty value.
            String[] pair = args[i].split("=", 2);
            params.put(pair[0], pair.length > 1 ? pair[1] : "");
        }
        new Application().request(args[0], args[1], params, System.out::println);
    }

    private void request(String method, String link, DonParams params, Consumer<JSONObject> c) {
        DonHeaders headers = new DonHeaders();
        // Every method uses the same BODY type; for POST this gives a URL-encoded form BODY.
        ContentType type = ContentType.ApplicationXWwwFormUrlencoded;
        switch (method) {
            case "getJSON": getJSON(link, headers, params, type, c); break;
            case "getHtml": getHtml(link, headers, params, type, c); break;
            case "postJSON": postJSON(link, headers, params, type, c); break;
            case "postHtml": postHtml(link, headers, params, type, c); break;
            case "getJSONWithSSL": getJSONWithSSL(link, headers, params, type, c); break;
            case "getHtmlWithSSL": getHtmlWithSSL(link, headers, params, type, c); break;
            case "postJSONWithSSL": postJSONWithSSL(link, headers, params, type, c); break;
            case "postHtmlWithSSL": postHtmlWithSSL(link, headers, params, type, c); break;
            // Any other method name, including one in the wrong case, prints the usage and sends
            // nothing.
            default: System.out.println(USAGE);
        }
    }
}
