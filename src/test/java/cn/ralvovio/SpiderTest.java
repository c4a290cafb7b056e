/*
 * Tests the spider's GET and POST calls against loopback echo servers over HTTP and HTTPS. Each
 * echo reply lists the method, the X-Token header, the Content-Type header, the raw query and the
 * body, so each test can compare these with what the spider sent. Class setup starts both servers
 * once. For HTTPS it first makes a PKCS12 keystore with keytool in a temporary folder. Per-test
 * setup fills the headers and params and points the ssl.keyStore property at that store. The
 * callback stores the spider's result, and received() then checks it.
 */
package cn.ralvovio;

import cn.ralvovio.spider.DonSpiderImpl;
import cn.ralvovio.util.ContentType;
import cn.ralvovio.util.DonHeaders;
import cn.ralvovio.util.DonParams;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.*;
import org.apache.http.ssl.SSLContexts;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

import javax.net.ssl.SSLException;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

/**
 * 用本机上的HTTP与HTTPS回显服务器测试各个请求，HTTPS证书由keytool在测试开始时生成
 */
public class SpiderTest {
    @ClassRule
    public static final TemporaryFolder FOLDER = new TemporaryFolder();
    private static HttpServer http;
    private static HttpsServer https;
    private static String link;
    private static String sslLink;
    private static String serverStore;

    private final DonSpiderImpl spider = new DonSpiderImpl();
    private final DonHeaders headers = new DonHeaders();
    private final DonParams params = new DonParams();
    private JSONObject result;
    /**
     * The assertions read this field right after each spider call, so they depend on the callback
     * having run by then.
     */
    private final Consumer<JSONObject> c = r -> result = r;

    /** 回显 [方法, X-Token头, Content-Type头, 查询串, BODY] */
    private static void echo(HttpExchange exchange) throws IOException {
        // getFirst gives null for an absent header, which is why the command-line test expects a
        // null token.
        Headers h = exchange.getRequestHeaders();
        // lines() splits on CRLF, LF or CR, and joining with "\n" evens out line breaks, so the
        // multipart check can match "\n". A GET with no body yields "", and a request without a
        // query yields a null raw query.
        byte[] bytes = JSON.toJSONBytes(asList(exchange.getRequestMethod(), h.getFirst("X-Token"),
                h.getFirst("Content-Type"), exchange.getRequestURI().getRawQuery(),
                new BufferedReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8))
                        .lines().collect(Collectors.joining("\n"))));
        // The length is known before the body is written, so the response is sent with a fixed
        // length.
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static String serve(HttpServer server, String scheme) {
        // Only /echo is handled, so any other path gets a 404, which the errors test relies on.
        server.createContext("/echo", SpiderTest::echo);
        server.start();
        // The server was bound to port 0, so the real port is read back from its address.
        return scheme + "://localhost:" + server.getAddress().getPort() + "/echo";
    }

    private static String keyStore(String alias) throws Exception {
        String file = new File(FOLDER.getRoot(), alias + ".p12").getPath();
        // keytool must exit with 0. The store and key password are both "secret". The SAN
        // dns:localhost entry lets the certificate match the localhost links. Each call makes a
        // new key pair, so the "other" store never matches the server.
        assertEquals(0, new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", alias, "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost",
                "-storetype", "PKCS12", "-keystore", file, "-storepass", "secret").start().waitFor());
        return file;
    }

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the system pick any free port, bound on loopback only.
        InetSocketAddress loopback = new InetSocketAddress(InetAddress.getLoopbackAddress(), 0);
        link = serve(http = HttpServer.create(loopback, 0), "http");
        serverStore = keyStore("server");
        https = HttpsServer.create(loopback, 0);
        https.setHttpsConfigurator(new HttpsConfigurator(SSLContexts.custom()
                .loadKeyMaterial(new File(serverStore), "secret".toCharArray(), "secret".toCharArray()).build()));
        sslLink = serve(https, "https");
        // The password is set once here, but ssl.keyStore is reset in setUp because the SSL test
        // overwrites it.
        System.setProperty("ssl.keyStorePassword", "secret");
    }

    @AfterClass
    public static void stop() {
        http.stop(0);
        https.stop(0);
    }

    @Before
    public void setUp() {
        headers.put("X-Token", "abc");
        params.put("a", "1");
        // The space in "x y" shows the encoding: the query and the form body expect "x+y".
        params.put("b", "x y");
        System.setProperty("ssl.keyStore", serverStore);
    }

    /** 检查状态码200与data的类型，返回服务器收到的内容 */
    private JSONArray received(Class<?> dataType) {
        // getIntValue gives 0 when "code" is missing, so a missing code also fails here.
        assertEquals(200, result.getIntValue("code"));
        assertTrue(dataType.isInstance(result.get("data")));
        // data is parsed as a JSON array whether it arrived as an array or as a string.
        return JSON.parseArray(result.getString("data"));
    }

    @Test
    public void getJSON() {
        spider.getJSON(link, headers, params, ContentType.TextHtml, c);
        assertEquals(asList("GET", "abc", "text/html", "a=1&b=x+y", ""), received(JSONArray.class));
    }

    @Test
    public void getHtml() {
        spider.getHtml(link + "?q=0", headers, params, ContentType.TextHtml, c);
        // The query "q=0" already in the link is kept, and the params come after it.
        assertEquals(asList("GET", "abc", "text/html", "q=0&a=1&b=x+y", ""), received(String.class));
    }

    @Test
    public void postJSON() {
        spider.postJSON(link, headers, params, ContentType.ApplicationXWwwFormUrlencoded, c);
        assertEquals(asList("POST", "abc", "application/x-www-form-urlencoded", null, "a=1&b=x+y"),
                received(JSONArray.class));
    }

    @Test
    public void postHtml() {
        spider.postHtml(link, headers, params, ContentType.TextHtml, c);
        assertEquals(asList("POST", "abc", "text/html", null, "a=1&b=x+y"), received(String.class));
    }

    @Test
    public void postBodyFollowsContentType() {
        spider.postJSON(link, headers, params, ContentType.ApplicationJson, c);
        JSONArray json = received(JSONArray.class);
        // The header is expected with the charset and a trailing semicolon.
        assertEquals("application/json;charset=UTF-8;", json.get(2));
        assertEquals(params, JSON.parseObject(json.getString(4), DonParams.class));

        spider.postJSON(link, headers, params, ContentType.MultipartFormData, c);
        JSONArray multipart = received(JSONArray.class);
        // For example, "multipart/form-data; boundary=XYZ" gives the delimiter "--XYZ".
        String boundary = multipart.getString(2).replace("multipart/form-data; boundary=", "--");
        assertTrue(multipart.getString(4).startsWith(boundary + "\n"));
        // The part's headers are followed by a blank line, then the value, then the next
        // delimiter.
        assertTrue(multipart.getString(4).contains("name=\"b\"")
                && multipart.getString(4).contains("\n\nx y\n" + boundary));
    }

    @Test
    public void errors() throws IOException {
        spider.getHtml(link.replace("echo", "missing"), headers, params, ContentType.TextHtml, c);
        // A 404 comes back through the callback rather than as an exception.
        assertEquals(404, result.getIntValue("code"));

        // Binding and then closing leaves a port with nothing listening, so the connection is
        // refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        assertTrue(assertThrows(UncheckedIOException.class, () -> spider.getJSON("http://localhost:"
                + closed.getLocalPort(), headers, params, ContentType.TextHtml, c)).getCause() != null);
    }

    @Test
    public void applicationRunsCommandLine() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Application.main(new String[]{"postJSON", link, "a=1", "b=x y"});
            Application.main(new String[]{"deleteJSON", link});
            Application.main(new String[]{"getJSON"});
        } finally {
            // stdout is restored in finally even if a call throws.
            System.setOut(out);
        }
        String[] lines = printed.toString().split("\n");
        // The first printed line is the JSON result. The call passes no headers, so X-Token is
        // null.
        result = JSON.parseObject(lines[0]);
        assertEquals(asList("POST", null, "application/x-www-form-urlencoded", null, "a=1&b=x+y"),
                received(JSONArray.class));
        // An unknown method and a missing URL each print a line starting with "usage:".
        assertTrue(lines[1].startsWith("usage:") && lines[2].startsWith("usage:"));
    }

    @Test
    public void sslTrustsOnlyTheKeyStore() throws Exception {
        // With ssl.keyStore on the server's own store, the handshake succeeds.
        spider.getJSONWithSSL(sslLink, headers, params, ContentType.TextHtml, c);
        assertEquals(asList("GET", "abc", "text/html", "a=1&b=x+y", ""), received(JSONArray.class));
        spider.postHtmlWithSSL(sslLink, headers, params, ContentType.TextHtml, c);
        assertEquals(asList("POST", "abc", "text/html", null, "a=1&b=x+y"), received(String.class));

        // A store with a new key pair does not match the server, so the handshake fails with an
        // SSLException as the cause.
        System.setProperty("ssl.keyStore", keyStore("other"));
        assertTrue(assertThrows(UncheckedIOException.class, () -> spider.getHtmlWithSSL(sslLink, headers,
                params, ContentType.TextHtml, c)).getCause() instanceof SSLException);
        // A store file that does not exist gives an IllegalStateException whose cause is an
        // IOException.
        System.setProperty("ssl.keyStore", "none.p12");
        assertTrue(assertThrows(IllegalStateException.class, () -> spider.postJSONWithSSL(sslLink, headers,
                params, ContentType.TextHtml, c)).getCause() instanceof IOException);
    }
}
