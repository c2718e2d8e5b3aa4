// A stand-in for the TinyWebDB web service, for tests and the README's start example; it listens on loopback only.
package tinywebdb;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

/**
 * Answers POST .../getvalue (field tag) with ["VALUE", tag, value] and POST .../storeavalue
 * (fields tag, value) with ["STORED", tag, value]. Values are the JSON text the client sent and
 * go back as JSON strings. Requests may come in proxy form (full URL as target); only the end
 * of the path matters.
 */
public class TinyWebDBServer {
    private final Map<String, String> store = new ConcurrentHashMap<>();
    private final HttpServer server;

    public TinyWebDBServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() { return server.getAddress().getPort(); }

    public void put(String tag, String jsonValue) { store.put(tag, jsonValue); }

    public String get(String tag) { return store.get(tag); }

    public void stop() { server.stop(0); }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (path == null) path = "";
            boolean get = path.endsWith("/getvalue"), set = path.endsWith("/storeavalue");
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod()) || !(get || set)) {
                reply(ex, 404, "[\"ERROR\", " + JSONObject.quote("unknown request " + path) + "]");
                return;
            }
            Map<String, String> form = parseForm(
                    new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String tag = form.getOrDefault("tag", "");
            if (get) {
                String value = store.getOrDefault(tag, "");
                reply(ex, 200, "[\"VALUE\", " + JSONObject.quote(tag) + ", " + JSONObject.quote(value) + "]");
            } else {
                String value = form.getOrDefault("value", "");
                store.put(tag, value);
                reply(ex, 200, "[\"STORED\", " + JSONObject.quote(tag) + ", " + JSONObject.quote(value) + "]");
            }
        }
    }

    private static void reply(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String val = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(val, StandardCharsets.UTF_8));
        }
        return form;
    }
}
