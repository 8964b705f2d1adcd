package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Server replacement: the app's own servers can't be had, so this JDK HTTP server on loopback
 * answers the requests the app sends. The app's URLs stay as written; start() points the JVM's
 * standard proxy properties at this server, which OkHttp and HttpURLConnection follow, and each
 * request is routed by host and path to the answers that the area classes register.
 */
public class LocalServer {

    /**
     * One answer: gets the request and its body, returns the response bytes.
     */
    public interface Answer {
        byte[] answer(HttpExchange exchange, byte[] body) throws Exception;
    }

    private static final Map<String, Answer> answers = new LinkedHashMap<>();
    private static HttpServer server;

    /**
     * Starts the server once, on a free loopback port, and sets the proxy properties.
     *
     * @return the port
     */
    public static synchronized int start() throws IOException {
        if (server == null) {
            TokenAnswers.register();
            AdAnswers.register();
            ParentCenterAnswers.register();
            UserAnswers.register();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", LocalServer::handle);
            server.start();
        }
        String port = String.valueOf(server.getAddress().getPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        return server.getAddress().getPort();
    }

    /**
     * Registers an answer for a URL prefix without scheme, such as "ad.example/api.php/v4/get_token".
     */
    public static void on(String prefix, Answer answer) {
        answers.put(prefix, answer);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String uri = exchange.getRequestURI().toString();
        String target = uri.startsWith("http") ? uri.substring(uri.indexOf("://") + 3)
                : exchange.getRequestHeaders().getFirst("Host") + uri;
        byte[] response = null;
        int code = 404;
        for (Map.Entry<String, Answer> entry : answers.entrySet()) {
            if (target.startsWith(entry.getKey())) {
                try {
                    response = entry.getValue().answer(exchange, readAll(exchange.getRequestBody()));
                    code = 200;
                } catch (Exception e) {
                    response = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                    code = 500;
                }
                break;
            }
        }
        if (response == null) {
            response = new byte[0];
        }
        exchange.sendResponseHeaders(code, response.length == 0 ? -1 : response.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response);
        }
    }

    /**
     * Reads a stream to its end.
     */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Parses a form-encoded body (or query) into its fields.
     */
    public static Map<String, String> form(byte[] body) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }
}
