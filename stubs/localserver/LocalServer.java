package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Server replacement: the app's own servers can't be had, so this JDK HTTP server on loopback
 * answers the requests the app sends. The app's URLs stay as written; start() points the JVM's
 * standard proxy properties at this server, which OkHttp and HttpURLConnection follow, and each
 * request is routed by host and path to the answers that the area classes register. The https
 * addresses (the parent center's) reach it through a CONNECT tunnel to its TLS side, whose
 * certificate (tls.p12 beside this class, made for those hosts) is the JVM's trust store.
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
    private static HttpsServer tlsServer;
    private static ServerSocket tunnel;
    private static final String TLS_PASSWORD = "localserver";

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
            tlsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            tlsServer.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
            tlsServer.createContext("/", LocalServer::handle);
            tlsServer.start();
            tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread accept = new Thread(LocalServer::acceptTunnels, "localserver-tunnel");
            accept.setDaemon(true);
            accept.start();
        }
        String port = String.valueOf(server.getAddress().getPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        System.setProperty("javax.net.ssl.trustStore", LocalServer.class.getResource("tls.p12").getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", TLS_PASSWORD);
        return server.getAddress().getPort();
    }

    /**
     * The TLS side's key and certificate, from tls.p12.
     */
    private static SSLContext tlsContext() throws IOException {
        try (InputStream in = LocalServer.class.getResourceAsStream("tls.p12")) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, TLS_PASSWORD.toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, TLS_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            // sets up the JDK's TLS tables now, before Robolectric's Conscrypt provider, whose EC
            // parameters they can't be built from, comes first
            context.createSSLEngine();
            return context;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /**
     * Takes each CONNECT on its own thread.
     */
    private static void acceptTunnels() {
        while (true) {
            try {
                Socket client = tunnel.accept();
                Thread connection = new Thread(() -> tunnel(client));
                connection.setDaemon(true);
                connection.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * One CONNECT: reads its head, answers 200 and joins the connection to the TLS side.
     */
    private static void tunnel(Socket client) {
        try (Socket peer = new Socket(InetAddress.getLoopbackAddress(), tlsServer.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            for (int last = 0; last != 0x0d0a0d0a; ) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                last = (last << 8) | b;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread back = new Thread(() -> pipe(peer, client));
            back.setDaemon(true);
            back.start();
            pipe(client, peer);
        } catch (IOException e) {
            // the app closed the connection
        } finally {
            close(client);
        }
    }

    /**
     * Copies from one socket to the other until the first ends, then closes the second.
     */
    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // the other side closed
        } finally {
            close(to);
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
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
