// A stand-in for the LeanCloud storage service (its REST API 1.1: objects of classes, queries with
// "where", batches), for tests and examples. It listens on loopback only and keeps the objects in
// memory. JSON is read and written with org.json (on the class path with the Android classes).
package leanstorage;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers, for requests that carry the app's X-LC-Id and X-LC-Key (else 401):
 * POST /1.1/classes/C (creates, 201 {objectId, createdAt}), GET /1.1/classes/C?where={...}
 * ({"results": [...]}, where matches fields by equality), PUT and DELETE /1.1/classes/C/id, and
 * POST /1.1/batch {"requests": [{method, path, body}]} ([{"success": ...} or {"error": ...}]).
 * Requests may come in proxy form (full URL as target).
 */
public class LeanStorageServer {
    private final Map<String, Map<String, JSONObject>> classes = new HashMap<>();
    private final String appId;
    private final String appKey;
    private final HttpServer server;
    private int nextId = 1;

    public LeanStorageServer(int port, String appId, String appKey) throws IOException {
        this.appId = appId;
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    /** The stored objects of a class, as JSON texts. */
    public synchronized List<String> objects(String className) {
        List<String> texts = new ArrayList<>();
        for (JSONObject object : classes.getOrDefault(className, Map.of()).values()) texts.add(object.toString());
        return texts;
    }

    /** A status and the JSON text of its answer. */
    private record Reply(int status, String body) {
        static Reply error(int status, int code, String message) {
            try {
                return new Reply(status, new JSONObject().put("code", code).put("error", message).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            Reply reply;
            // Only X-LC-Key is checked, so a request that authenticates with X-LC-Sign instead
            // gets 401 here.
            if (!appId.equals(ex.getRequestHeaders().getFirst("X-LC-Id"))
                    || !appKey.equals(ex.getRequestHeaders().getFirst("X-LC-Key"))) {
                reply = Reply.error(401, 401, "Unauthorized.");
            } else {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                try {
                    String path = ex.getRequestURI().getPath();
                    String method = ex.getRequestMethod().toUpperCase();
                    if (method.equals("POST") && path.equals("/1.1/batch")) {
                        reply = batch(new JSONObject(body).getJSONArray("requests"));
                    } else {
                        reply = apply(method, path, query(ex.getRequestURI().getRawQuery()).get("where"),
                                body.isEmpty() ? null : new JSONObject(body));
                    }
                } catch (JSONException e) {
                    reply = Reply.error(400, 107, "Malformed json object. A json dictionary is expected.");
                }
            }
            byte[] bytes = reply.body().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(reply.status(), bytes.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
        }
    }

    private Reply batch(JSONArray requests) throws JSONException {
        JSONArray results = new JSONArray();
        for (int i = 0; i < requests.length(); i++) {
            JSONObject request = requests.getJSONObject(i);
            String path = request.getString("path");
            int q = path.indexOf('?');
            Reply reply = apply(request.getString("method").toUpperCase(), q < 0 ? path : path.substring(0, q),
                    null, request.optJSONObject("body"));
            JSONObject answer = new JSONObject(reply.body());
            results.put(reply.status() / 100 == 2 ? new JSONObject().put("success", answer)
                    : new JSONObject().put("error", answer));
        }
        return new Reply(200, results.toString());
    }

    private synchronized Reply apply(String method, String path, String where, JSONObject body) throws JSONException {
        String[] parts = path.split("/");
        // "", "1.1", "classes", class[, id]
        if (parts.length < 4 || parts.length > 5 || !parts[1].equals("1.1") || !parts[2].equals("classes")) {
            return Reply.error(404, 404, "Not found: " + path);
        }
        Map<String, JSONObject> objects = classes.computeIfAbsent(parts[3], c -> new LinkedHashMap<>());
        String now = Instant.now().toString();
        if (parts.length == 4 && method.equals("POST")) {
            // Object ids come from a sequential counter written as 24 hex digits, so the first
            // object gets 23 zeros followed by 1 rather than a random-looking id.
            String id = String.format("%024x", nextId++);
            JSONObject object = new JSONObject(body == null ? "{}" : body.toString());
            object.put("objectId", id).put("createdAt", now).put("updatedAt", now);
            objects.put(id, object);
            return new Reply(201, new JSONObject().put("objectId", id).put("createdAt", now).toString());
        }
        if (parts.length == 4 && method.equals("GET")) {
            JSONObject condition = where == null ? new JSONObject() : new JSONObject(where);
            JSONArray results = new JSONArray();
            for (JSONObject object : objects.values()) {
                if (matches(object, condition)) results.put(object);
            }
            return new Reply(200, new JSONObject().put("results", results).toString());
        }
        JSONObject object = parts.length == 5 ? objects.get(parts[4]) : null;
        if (parts.length == 5 && object == null) {
            return Reply.error(404, 101, "Object not found.");
        }
        if (parts.length == 5 && method.equals("PUT")) {
            if (body != null) {
                for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Fields are replaced as given: an operation object such as
                    // {"__op":"Increment"} is stored literally and is not applied.
                    object.put(key, body.get(key));
                }
            }
            object.put("updatedAt", now);
            return new Reply(200, new JSONObject().put("updatedAt", now).toString());
        }
        if (parts.length == 5 && method.equals("DELETE")) {
            objects.remove(parts[4]);
            return new Reply(200, "{}");
        }
        if (parts.length == 5 && method.equals("GET")) {
            return new Reply(200, object.toString());
        }
        return Reply.error(405, 405, "Method not allowed: " + method);
    }

    private static boolean matches(JSONObject object, JSONObject condition) throws JSONException {
        for (Iterator<String> keys = condition.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Values are compared as text, so where supports only plain equality: a stored number
            // 1 matches a condition of "1", and an operator object like {"$gt":1} matches only an
            // identical stored value.
            if (!object.has(key) || !String.valueOf(object.get(key)).equals(String.valueOf(condition.get(key)))) {
                return false;
            }
        }
        return true;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null) return params;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
