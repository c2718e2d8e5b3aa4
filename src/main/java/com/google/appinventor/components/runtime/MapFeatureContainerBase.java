package com.google.appinventor.components.runtime;

import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.util.ErrorMessages;
import com.google.appinventor.components.runtime.util.JsonUtil;
import com.google.appinventor.components.runtime.util.YailList;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.util.GeoPoint;

/**
 * What holds map features: the features themselves, each shown on the map as it joins, and the
 * loading of GeoJSON features from a URL on a thread of its own, answered on the main thread by
 * GotFeatures or LoadError.
 */
public abstract class MapFeatureContainerBase extends AndroidViewComponent implements MapFactory.MapElement {
  protected final List<MapFactory.FeatureBase> features = new ArrayList<>();

  protected MapFeatureContainerBase(ComponentContainer container) {
    super(container);
  }

  /** The controller that shows the features. */
  abstract MapFactory.MapControl getController();

  @Override
  public List<MapFactory.FeatureBase> getFeatures() {
    return features;
  }

  /** A feature that joins the container is shown on its map. */
  void addFeature(MapFactory.FeatureBase feature) {
    features.add(feature);
    feature.accept(new MapFeatureEventDispatcher(this));
  }

  void handleFeature(MapFactory.MarkerFeature feature) {
    getController().addFeature(feature);
  }

  void handleFeature(MapFactory.LineStringFeature feature) {
    getController().addFeature(feature);
  }

  void handleFeature(MapFactory.PolygonFeature feature) {
    getController().addFeature(feature);
  }

  void handleFeature(MapFactory.CircleFeature feature) {
    getController().addFeature(feature);
  }

  void handleFeature(MapFactory.RectangleFeature feature) {
    getController().addFeature(feature);
  }

  @SimpleProperty
  public YailList Features() {
    return YailList.makeList(features);
  }

  @SimpleFunction
  public void LoadFromURL(String url) {
    new Thread(new MapFeatureAccessTask(this, url)).start();
  }

  /** Loads the GeoJSON FeatureCollection at the URL; runs on a thread of its own. */
  static void loadFromURL(MapFeatureContainerBase container, String url) {
    Form form = container.$form();
    try {
      URLConnection connection = new URL(url).openConnection();
      if (connection instanceof HttpURLConnection) {
        int code = ((HttpURLConnection) connection).getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
          form.runOnUiThread(new LoadErrorRunnable(container, url, code, "Unable to load the URL: response " + code));
          return;
        }
      }
      String text;
      try (InputStream in = connection.getInputStream()) {
        text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
      }
      JSONObject root = new JSONObject(text);
      if (!"FeatureCollection".equals(root.optString("type"))) {
        form.runOnUiThread(new GeoJsonErrorTask(container, url));
        return;
      }
      JSONArray array = root.getJSONArray("features");
      List<Object> descriptions = new ArrayList<>();
      for (int i = 0; i < array.length(); i++) {
        descriptions.add(JsonUtil.getObjectFromJson(array.getJSONObject(i).toString(), true));
      }
      form.runOnUiThread(new GotFeaturesTask(container, url, descriptions));
    } catch (MalformedURLException e) {
      form.runOnUiThread(new MalformedUrlError(container, url));
    } catch (JSONException e) {
      form.runOnUiThread(new GeoJsonErrorTask(container, url));
    } catch (IOException e) {
      form.runOnUiThread(new LoadErrorRunnable(container, url, -2, "Unable to load the URL: " + e.getMessage()));
    }
  }

  /**
   * The features at the URL, each described as the list of its GeoJSON members. When no handler
   * takes them, they join the map.
   */
  @SimpleEvent
  public void GotFeatures(String url, YailList features) {
    if (!EventDispatcher.dispatchEvent(this, "GotFeatures", url, features)) {
      for (Object description : features.toArray()) {
        FeatureFromDescription((YailList) description);
      }
    }
  }

  /** Code -1: the URL is malformed; -2: it could not be read; -3: it holds no FeatureCollection. */
  @SimpleEvent
  public void LoadError(String url, int responseCode, String errorMessage) {
    EventDispatcher.dispatchEvent(this, "LoadError", url, responseCode, errorMessage);
  }

  /**
   * Makes the feature that a GeoJSON description holds (a Point is a marker, or a circle with a
   * radius property; a LineString a line; a Polygon a polygon with its holes) and adds it.
   */
  @SimpleFunction
  public Object FeatureFromDescription(YailList description) {
    try {
      JSONObject feature = (JSONObject) toJson(description);
      JSONObject geometry = feature.getJSONObject("geometry");
      JSONObject properties = feature.optJSONObject("properties");
      if (properties == null) {
        properties = new JSONObject();
      }
      JSONArray coordinates = geometry.getJSONArray("coordinates");
      String type = geometry.getString("type");
      MapFeatureBase result;
      if ("Point".equals(type) && properties.has("radius")) {
        Circle circle = new Circle(this);
        circle.Radius(properties.getDouble("radius"));
        circle.SetLocation(coordinates.getDouble(1), coordinates.getDouble(0));
        result = circle;
      } else if ("Point".equals(type)) {
        Marker marker = new Marker(this);
        marker.SetLocation(coordinates.getDouble(1), coordinates.getDouble(0));
        result = marker;
      } else if ("LineString".equals(type)) {
        LineString line = new LineString(this);
        line.updatePoints(points(coordinates));
        result = line;
      } else if ("Polygon".equals(type)) {
        Polygon polygon = new Polygon(this);
        polygon.updatePoints(points(coordinates.getJSONArray(0)));
        List<List<GeoPoint>> holes = new ArrayList<>();
        for (int i = 1; i < coordinates.length(); i++) {
          holes.add(points(coordinates.getJSONArray(i)));
        }
        polygon.updateHolePoints(holes);
        result = polygon;
      } else {
        throw new JSONException("Unsupported geometry: " + type);
      }
      PropertyBindings.applyProperties(result, properties);
      getController().updateFeaturePosition(result);
      return result;
    } catch (JSONException | ClassCastException e) {
      $form().dispatchErrorOccurredEvent(this, "FeatureFromDescription", ErrorMessages.ERROR_MAP_INVALID_FEATURE, e.getMessage());
      return null;
    }
  }

  /** GeoJSON positions are [longitude, latitude]. */
  private static List<GeoPoint> points(JSONArray positions) throws JSONException {
    List<GeoPoint> points = new ArrayList<>();
    for (int i = 0; i < positions.length(); i++) {
      JSONArray position = positions.getJSONArray(i);
      points.add(new GeoPoint(position.getDouble(1), position.getDouble(0)));
    }
    return points;
  }

  /** A description back as JSON: a list of [name, value] pairs is an object, other lists arrays. */
  private static Object toJson(Object value) throws JSONException {
    if (!(value instanceof YailList)) {
      return value;
    }
    Object[] items = ((YailList) value).toArray();
    boolean object = items.length > 0;
    for (Object item : items) {
      object &= item instanceof YailList && ((YailList) item).size() == 2 && ((YailList) item).getObject(0) instanceof String;
    }
    if (object) {
      JSONObject json = new JSONObject();
      for (Object item : items) {
        json.put((String) ((YailList) item).getObject(0), toJson(((YailList) item).getObject(1)));
      }
      return json;
    }
    JSONArray json = new JSONArray();
    for (Object item : items) {
      json.put(toJson(item));
    }
    return json;
  }
}
