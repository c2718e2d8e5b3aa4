package com.google.appinventor.components.runtime;

import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.util.ErrorMessages;
import com.google.appinventor.components.runtime.util.YailList;
import com.google.appinventor.components.runtime.util.YailProcedure;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes between points from Gaode's routing web service, asked on a thread of its own. The answer
 * goes to the given procedure on the main thread as the list [distance in meters, duration in
 * seconds, the route's points as [latitude, longitude] lists, the route's instructions].
 */
public class Navigation extends AndroidNonvisibleComponent {
  static final String ROUTE_SERVICE_URL = "http://restapi.amap.com/v3/direction/";
  /** The transportation methods by number. */
  static final String[] TRANSPORTATION_METHODS = {"driving", "walking"};

  private String apiKey = "";
  private String transportationMethod = "walking";

  public Navigation(ComponentContainer container) {
    super(container.$form());
  }

  @SimpleProperty
  public String ApiKey() {
    return apiKey;
  }

  @DesignerProperty(editorType = "string", defaultValue = "")
  @SimpleProperty
  public void ApiKey(String key) {
    apiKey = key;
  }

  /** "driving" or "walking". */
  @SimpleProperty
  public String TransportationMethod() {
    return transportationMethod;
  }

  @DesignerProperty(editorType = "navigation_method", defaultValue = "walking")
  @SimpleProperty
  public void TransportationMethod(String method) {
    transportationMethod = method;
  }

  /** The route from the start to the end by the TransportationMethod. */
  @SimpleFunction
  public void RequestDirections(double startLatitude, double startLongitude, double endLatitude,
      double endLongitude, YailProcedure callback) {
    String url = routeUrl(transportationMethod, new double[] {startLatitude, startLongitude, endLatitude, endLongitude});
    new Thread(new NavigationTask(this, url, callback)).start();
  }

  /**
   * The route through the points ([latitude, longitude] lists: start, stops, end) by the method
   * (0 driving, 1 walking); the answer starts with the label, so that answers can be told apart.
   */
  @SimpleFunction
  public void RequestRoute(int method, String label, YailList points, YailProcedure callback) {
    if (method < 0 || method >= TRANSPORTATION_METHODS.length) {
      form.dispatchErrorOccurredEvent(this, "RequestRoute", ErrorMessages.ERROR_NAVIGATION_FAILED, "method " + method);
      return;
    }
    double[] coordinates = new double[points.size() * 2];
    for (int i = 0; i < points.size(); i++) {
      YailList point = (YailList) points.getObject(i);
      coordinates[2 * i] = MapFeatureBase.toDouble(point.getObject(0));
      coordinates[2 * i + 1] = MapFeatureBase.toDouble(point.getObject(1));
    }
    new Thread(new NavigationTask2(this, method, label, coordinates, callback)).start();
  }

  /** Coordinates are latitude, longitude pairs; the service takes "longitude,latitude". */
  String routeUrl(String method, double[] coordinates) {
    int last = coordinates.length - 2;
    StringBuilder url = new StringBuilder(ROUTE_SERVICE_URL).append(method)
        .append("?origin=").append(coordinates[1]).append(',').append(coordinates[0])
        .append("&destination=").append(coordinates[last + 1]).append(',').append(coordinates[last]);
    if (last > 2) {
      url.append("&waypoints=");
      for (int i = 2; i < last; i += 2) {
        url.append(i > 2 ? ";" : "").append(coordinates[i + 1]).append(',').append(coordinates[i]);
      }
    }
    return url.append("&key=").append(apiKey).toString();
  }

  /** Asks the service and reads the first route of its answer; a refusal is an IOException. */
  YailList fetchRoute(String url) throws IOException, JSONException {
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    String text;
    try (InputStream in = connection.getInputStream()) {
      text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    } finally {
      connection.disconnect();
    }
    JSONObject answer = new JSONObject(text);
    if (!"1".equals(answer.optString("status"))) {
      throw new IOException(answer.optString("info", text));
    }
    JSONObject path = answer.getJSONObject("route").getJSONArray("paths").getJSONObject(0);
    List<Object> points = new ArrayList<>();
    List<Object> instructions = new ArrayList<>();
    JSONArray steps = path.getJSONArray("steps");
    for (int i = 0; i < steps.length(); i++) {
      JSONObject step = steps.getJSONObject(i);
      instructions.add(step.optString("instruction"));
      for (String position : step.getString("polyline").split(";")) {
        String[] lonLat = position.split(",");
        points.add(YailList.makeList(new Object[] {Double.parseDouble(lonLat[1]), Double.parseDouble(lonLat[0])}));
      }
    }
    return YailList.makeList(new Object[] {path.getDouble("distance"), path.getDouble("duration"),
        YailList.makeList(points), YailList.makeList(instructions)});
  }
}
