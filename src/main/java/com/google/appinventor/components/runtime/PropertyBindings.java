/*
 * Maps GeoJSON property names to setters that apply a property's value to a map feature.
 * applyProperties looks up each name in a JSON object in that map and applies the value. Helpers
 * convert values to booleans, whole numbers and colors. saveList builds a GeoJSON object for each
 * feature with toGeoJson and writes a FeatureCollection to a UTF-8 file.
 */
package com.google.appinventor.components.runtime;

import android.graphics.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.util.GeoPoint;

/**
 * The GeoJSON side of map features: the setters that apply a feature's GeoJSON properties, the
 * conversions of their values, and the writing of features to a GeoJSON file.
 */
final class PropertyBindings {
  /** Applies one property value to a feature. */
  interface PropertySetter {
    /**
     * value is the raw value read from the JSON object, such as a String, Number, Boolean or
     * JSONObject.NULL.
     */
    void apply(MapFactory.FeatureBase feature, Object value);
  }

  /** The setters by property name. */
  static final java.util.Map<String, PropertySetter> SETTERS = new HashMap<>();

  static {
    SETTERS.put("anchorHorizontal", new AnchorHorizontalSetter());
    SETTERS.put("AnchorHorizontal", new AnchorHorizontalApplier());
    SETTERS.put("draggable", new DraggableSetter());
    SETTERS.put("fill", new FillColorSetter());
    SETTERS.put("height", new HeightPropertyHandler());
    SETTERS.put("image", new ImageAssetPropertySetter());
    SETTERS.put("infobox", new InfoboxPropertySetter());
    SETTERS.put("stroke", new StrokeColorSetter());
    SETTERS.put("stroke-width", new StrokeWidthApplier());
    SETTERS.put("visible", new VisibilitySetter());
    // A non-text title is turned into text, so the number 5 becomes "5" and a JSON null becomes
    // "null".
    SETTERS.put("title", (feature, value) -> feature.Title(value.toString()));
    SETTERS.put("description", (feature, value) -> feature.Description(value.toString()));
  }

  private PropertyBindings() {
  }

  /** Applies each property whose name has a setter; others are ignored. */
  static void applyProperties(MapFactory.FeatureBase feature, JSONObject properties) throws JSONException {
    JSONArray names = properties.names();
    // names() returns null for an empty object, so the null check lets an empty properties object
    // apply nothing.
    for (int i = 0; names != null && i < names.length(); i++) {
      PropertySetter setter = SETTERS.get(names.getString(i));
      if (setter != null) {
        setter.apply(feature, properties.get(names.getString(i)));
      }
    }
  }

  static boolean toBoolean(Object value) {
    // Text is true only for "true" in any letter case, so "yes" and "1" give false.
    return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(value.toString());
  }

  /** A number or a number's text, as a whole number. */
  static int toNumber(Object value) {
    // Fractions are truncated toward zero, so 2.9 gives 2 and "-2.9" gives -2. Text that is not a
    // number throws NumberFormatException.
    return value instanceof Number ? ((Number) value).intValue() : (int) Double.parseDouble(value.toString().trim());
  }

  /** "#RRGGBB" or "#AARRGGBB", or a color's name. */
  static int parseColor(String value) {
    // Color.parseColor throws IllegalArgumentException for an unknown name or format.
    return Color.parseColor(value.trim());
  }

  /** "#AARRGGBB" of a color. */
  static String colorToString(int color) {
    // Eight lowercase hex digits always include the alpha, so the int form of Color.RED, -65536,
    // gives "#ffff0000".
    return String.format("#%08x", color);
  }

  /** Writes the features as a GeoJSON FeatureCollection to the file. */
  static void saveList(List features, String fileName) throws IOException {
    JSONArray array = new JSONArray();
    try {
      for (Object feature : features) {
        // Every element is converted before the file is opened, so a JSON failure leaves any
        // existing file untouched.
        array.put(toGeoJson((MapFactory.FeatureBase) feature));
      }
      String json = new JSONObject().put("type", "FeatureCollection").put("features", array).toString();
      File file = new File(fileName);
      // A bare file name has no parent, so no directories are created for it.
      if (file.getParentFile() != null) {
        file.getParentFile().mkdirs();
      }
      // The file is overwritten, and try-with-resources closes the writer even if write throws.
      try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
        out.write(json);
      }
    } catch (JSONException e) {
      // Wrapping the JSONException means callers only need to handle IOException.
      throw new IOException(e.getMessage(), e);
    }
  }

  private static JSONArray position(double latitude, double longitude) throws JSONException {
    // GeoJSON orders a position as longitude first, then latitude.
    return new JSONArray().put(longitude).put(latitude);
  }

  /**
   * No closing point is added. The same list serves both LineString coordinates and polygon rings.
   */
  private static JSONArray ring(List<GeoPoint> points) throws JSONException {
    JSONArray ring = new JSONArray();
    for (GeoPoint point : points) {
      ring.put(position(point.getLatitude(), point.getLongitude()));
    }
    return ring;
  }

  /** A feature as a GeoJSON Feature; circles are points with a radius property. */
  static JSONObject toGeoJson(MapFactory.FeatureBase feature) throws JSONException {
    JSONObject geometry = new JSONObject();
    JSONObject properties = new JSONObject().put("title", feature.Title())
        .put("description", feature.Description()).put("visible", feature.Visible())
        .put("draggable", feature.Draggable());
    if (feature instanceof MapFactory.MarkerFeature) {
      MapFactory.MarkerFeature marker = (MapFactory.MarkerFeature) feature;
      geometry.put("type", "Point").put("coordinates", position(marker.Latitude(), marker.Longitude()));
    } else if (feature instanceof MapFactory.LineStringFeature) {
      geometry.put("type", "LineString").put("coordinates", ring(((MapFactory.LineStringFeature) feature).getPoints()));
    } else if (feature instanceof MapFactory.PolygonFeature) {
      MapFactory.PolygonFeature polygon = (MapFactory.PolygonFeature) feature;
      // The outline is the first ring and each hole follows it, as GeoJSON Polygon rings require.
      JSONArray rings = new JSONArray().put(ring(polygon.getPoints()));
      for (List<GeoPoint> hole : polygon.getHolePoints()) {
        rings.put(ring(hole));
      }
      geometry.put("type", "Polygon").put("coordinates", rings);
    } else if (feature instanceof MapFactory.CircleFeature) {
      MapFactory.CircleFeature circle = (MapFactory.CircleFeature) feature;
      geometry.put("type", "Point").put("coordinates", position(circle.Latitude(), circle.Longitude()));
      // GeoJSON has no circle type, so the circle is written as its center point and its radius
      // goes into the properties.
      properties.put("radius", circle.Radius());
    } else if (feature instanceof MapFactory.RectangleFeature) {
      MapFactory.RectangleFeature rectangle = (MapFactory.RectangleFeature) feature;
      // The corners run NW, NE, SE, SW, and the first corner is not repeated at the end.
      geometry.put("type", "Polygon").put("coordinates", new JSONArray().put(new JSONArray()
          .put(position(rectangle.NorthLatitude(), rectangle.WestLongitude()))
          .put(position(rectangle.NorthLatitude(), rectangle.EastLongitude()))
          .put(position(rectangle.SouthLatitude(), rectangle.EastLongitude()))
          .put(position(rectangle.SouthLatitude(), rectangle.WestLongitude()))));
    }
    // These checks are made apart from the geometry branches, so a feature gets stroke and fill
    // properties if it implements both interfaces.
    if (feature instanceof MapFactory.HasStroke) {
      properties.put("stroke", colorToString(((MapFactory.HasStroke) feature).StrokeColor()))
          .put("stroke-width", ((MapFactory.HasStroke) feature).StrokeWidth());
    }
    if (feature instanceof MapFactory.FillColorFeature) {
      properties.put("fill", colorToString(((MapFactory.FillColorFeature) feature).FillColor()));
    }
    // A feature of none of the five kinds is written with an empty geometry object.
    return new JSONObject().put("type", "Feature").put("geometry", geometry).put("properties", properties);
  }
}
