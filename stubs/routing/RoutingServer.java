// A stand-in for Gaode's routing web service (restapi.amap.com/v3/direction/...), for tests and
// trying the app; it listens on loopback only and answers a straight route through the points.
package routing;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Answers GET .../v3/direction/driving or .../walking with origin, destination, optional
 * waypoints ("lon,lat", several joined by ';') and key, as the service does: {"status":"1",
 * "route":{"paths":[{"distance","duration","steps":[{"instruction","polyline"}]}]}}, one step a leg
 * in a straight line, distances on a sphere of radius 6371000 m, walking at 1.2 m/s and driving at
 * 10 m/s. Without a key it answers status "0", INVALID_USER_KEY. Requests may come in proxy form
 * (the full URL as target).
 */
public class RoutingServer {
  private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
  private final HttpServer server;
  private final List<String> requests = new ArrayList<>();

  public RoutingServer(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  public int port() {
    return server.getAddress().getPort();
  }

  /** The URLs asked so far. */
  public synchronized List<String> requests() {
    return new ArrayList<>(requests);
  }

  public void stop() {
    server.stop(0);
  }

  private void handle(HttpExchange exchange) throws IOException {
    try (exchange) {
      synchronized (this) {
        requests.add(exchange.getRequestURI().toString());
      }
      String path = exchange.getRequestURI().getPath();
      Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
      String mode = path.substring(path.lastIndexOf('/') + 1);
      // Any non-empty key is accepted here, while the real service checks the key against its
      // registered users and answers INVALID_USER_KEY for keys it does not know.
      if (query.getOrDefault("key", "").isEmpty()) {
        reply(exchange, "{\"status\":\"0\",\"info\":\"INVALID_USER_KEY\",\"infocode\":\"10001\"}");
      } else if (!path.contains("/v3/direction/") || !(mode.equals("walking") || mode.equals("driving"))
          || !query.containsKey("origin") || !query.containsKey("destination")) {
        reply(exchange, "{\"status\":\"0\",\"info\":\"INVALID_PARAMS\",\"infocode\":\"20000\"}");
      } else {
        List<double[]> points = new ArrayList<>();
        points.add(lonLat(query.get("origin")));
        if (query.containsKey("waypoints")) {
          for (String waypoint : query.get("waypoints").split(";")) {
            points.add(lonLat(waypoint));
          }
        }
        points.add(lonLat(query.get("destination")));
        reply(exchange, route(points, mode.equals("walking")));
      }
    }
  }

  private static String route(List<double[]> points, boolean walking) {
    StringBuilder steps = new StringBuilder();
    double total = 0;
    for (int i = 1; i < points.size(); i++) {
      double[] a = points.get(i - 1);
      double[] b = points.get(i);
      // A straight great-circle leg is never longer than a path along roads or footways, so
      // distances and the durations derived from them come out no larger than the real service
      // would give for the same points.
      double distance = distance(a, b);
      total += distance;
      String instruction = "向" + DIRECTIONS[(int) Math.round(bearing(a, b) / 45) % 8] + (walking ? "步行" : "行驶")
          + Math.round(distance) + "米";
      steps.append(i > 1 ? "," : "").append("{\"instruction\":\"").append(instruction).append("\",\"distance\":\"")
          .append(Math.round(distance)).append("\",\"polyline\":\"").append(format(a)).append(';').append(format(b))
          .append("\"}");
    }
    long duration = Math.round(total / (walking ? 1.2 : 10));
    return "{\"status\":\"1\",\"info\":\"OK\",\"infocode\":\"10000\",\"count\":\"1\",\"route\":{\"origin\":\""
        + format(points.get(0)) + "\",\"destination\":\"" + format(points.get(points.size() - 1))
        + "\",\"paths\":[{\"distance\":\"" + Math.round(total) + "\",\"duration\":\"" + duration
        + "\",\"steps\":[" + steps + "]}]}}";
  }

  private static double[] lonLat(String text) {
    String[] parts = text.split(",");
    return new double[] {Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
  }

  private static String format(double[] lonLat) {
    return String.format(Locale.ROOT, "%.6f,%.6f", lonLat[0], lonLat[1]);
  }

  private static double distance(double[] a, double[] b) {
    double lat1 = Math.toRadians(a[1]);
    double lat2 = Math.toRadians(b[1]);
    double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
        + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(b[0] - a[0]) / 2), 2);
    return 2 * 6371000 * Math.asin(Math.sqrt(h));
  }

  private static double bearing(double[] a, double[] b) {
    double lat1 = Math.toRadians(a[1]);
    double lat2 = Math.toRadians(b[1]);
    double dLon = Math.toRadians(b[0] - a[0]);
    double y = Math.sin(dLon) * Math.cos(lat2);
    double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
    return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
  }

  private static void reply(HttpExchange exchange, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
    exchange.sendResponseHeaders(200, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static Map<String, String> parseQuery(String query) {
    Map<String, String> values = new HashMap<>();
    for (String pair : query == null ? new String[0] : query.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
      }
    }
    return values;
  }
}
