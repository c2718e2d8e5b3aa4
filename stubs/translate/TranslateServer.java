// A stand-in for the Yandex translation service (api/v1.5/tr.json/translate), for tests and
// examples. It listens on loopback only and translates from a small table that its user fills.
package translate;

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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers .../tr.json/translate with the parameters key, lang ("zh" or "en-zh") and text, in the
 * query or a form body: {"code":200,"lang":...,"text":[translation]}; a wrong key gives 401, a
 * target language with no table 501, a text not in the table 422, each as {"code", "message"}.
 * Requests may come in proxy form (full URL as target).
 */
public class TranslateServer {
    private final Map<String, Map<String, String>> tables = new ConcurrentHashMap<>();
    private final String apiKey;
    private final HttpServer server;

    public TranslateServer(int port, String apiKey) throws IOException {
        this.apiKey = apiKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    /** Teaches the server that text becomes translation in the target language. */
    public void add(String targetLanguage, String text, String translation) {
        tables.computeIfAbsent(targetLanguage, l -> new ConcurrentHashMap<>()).put(text, translation);
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
            params.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String lang = params.getOrDefault("lang", "");
            Map<String, String> table = tables.get(lang.substring(lang.indexOf('-') + 1));
            JSONObject reply = new JSONObject();
            int status;
            if (!ex.getRequestURI().getPath().endsWith("/tr.json/translate")) {
                status = 404;
                reply.put("code", 404).put("message", "Not found");
            } else if (!apiKey.equals(params.get("key"))) {
                status = 401;
                reply.put("code", 401).put("message", "API key is invalid");
            } else if (table == null) {
                status = 501;
                reply.put("code", 501).put("message", "The specified translation direction is not supported");
            } else if (!table.containsKey(params.getOrDefault("text", ""))) {
                status = 422;
                reply.put("code", 422).put("message", "The text cannot be translated");
            } else {
                status = 200;
                reply.put("code", 200).put("lang", lang)
                        .put("text", new JSONArray().put(table.get(params.get("text"))));
            }
            byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded == null) return params;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
