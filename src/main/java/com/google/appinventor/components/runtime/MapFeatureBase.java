/*
 * Holds what every map feature shares (visibility, dragging, title, description, info window,
 * stroke) and pushes each change to the map controller reached through the owning container. Point
 * distance, centroid and bounds go to PolygonMeasure, while feature-to-feature distance goes
 * through the other feature's accept with this subclass's distanceVisitor. The event methods pass
 * each gesture to EventDispatcher with this feature as source. The static helpers convert between
 * lists of [latitude, longitude] lists and GeoPoint lists.
 */
package com.google.appinventor.components.runtime;

import android.graphics.Color;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.util.YailList;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;

/**
 * What every feature of a map has: its title and description, whether it shows, can be dragged
 * and opens an info window, its outline, its click and drag events and its measures.
 */
public abstract class MapFeatureBase implements Component, MapFactory.FeatureBase, MapFactory.HasStroke {
  /**
   * The only route to the form and the map controller, so it must be set before any setter runs:
   * every setter that refreshes the map calls map().
   */
  protected final MapFeatureContainerBase container;
  private boolean visible = true;
  private boolean draggable;
  private boolean infobox;
  private String title = "";
  private String description = "";
  /**
   * Match the designer defaults &HFF000000 and 1, so a feature built in code starts out like one
   * placed in the designer.
   */
  private int strokeColor = Color.BLACK;
  private int strokeWidth = 1;

  protected MapFeatureBase(MapFeatureContainerBase container) {
    this.container = container;
  }

  @Override
  public HandlesEventDispatching getDispatchDelegate() {
    return container.$form();
  }

  /**
   * Asked of the container on each call rather than kept, so the feature always uses the
   * controller the container gives at that moment.
   */
  MapFactory.MapControl map() {
    return container.getController();
  }

  /** The visitor that measures from this feature to others. */
  abstract MapFactory.FeatureVisitor distanceVisitor();

  @Override
  @SimpleProperty
  public boolean Visible() {
    return visible;
  }

  @Override
  @DesignerProperty(editorType = "visibility", defaultValue = "True")
  @SimpleProperty
  public void Visible(boolean visible) {
    // The field is stored first, then the controller is asked to show or hide the feature; the
    // getter reports the stored value either way.
    this.visible = visible;
    if (visible) {
      map().showFeature(this);
    } else {
      map().hideFeature(this);
    }
  }

  @Override
  @SimpleProperty
  public boolean Draggable() {
    return draggable;
  }

  @Override
  @DesignerProperty(editorType = "boolean", defaultValue = "False")
  @SimpleProperty
  public void Draggable(boolean draggable) {
    this.draggable = draggable;
    // Because this is typed MapFeatureBase here, Java picks the FeatureBase overload of
    // updateFeaturePosition at compile time, even when the feature is a Marker; Title and
    // Description do the same.
    map().updateFeaturePosition(this);
  }

  @Override
  @SimpleProperty
  public String Title() {
    return title;
  }

  @Override
  @DesignerProperty(editorType = "string", defaultValue = "")
  @SimpleProperty
  public void Title(String title) {
    this.title = title;
    map().updateFeaturePosition(this);
  }

  @Override
  @SimpleProperty
  public String Description() {
    return description;
  }

  @Override
  @DesignerProperty(editorType = "textArea", defaultValue = "")
  @SimpleProperty
  public void Description(String description) {
    this.description = description;
    map().updateFeaturePosition(this);
  }

  @Override
  @SimpleProperty
  public boolean EnableInfobox() {
    return infobox;
  }

  @Override
  @DesignerProperty(editorType = "boolean", defaultValue = "False")
  @SimpleProperty
  public void EnableInfobox(boolean enable) {
    // Only stored, with no controller call: the flag is read when the marker is clicked, as
    // MarkerClickListener does before opening the info window.
    infobox = enable;
  }

  @Override
  @SimpleProperty
  public int StrokeColor() {
    return strokeColor;
  }

  @Override
  @DesignerProperty(editorType = "color", defaultValue = "&HFF000000")
  @SimpleProperty
  public void StrokeColor(int color) {
    strokeColor = color;
    // Like the width below, this goes through the FeatureBase overload of updateFeatureStroke,
    // chosen by this static type.
    map().updateFeatureStroke(this);
  }

  @Override
  @SimpleProperty
  public int StrokeWidth() {
    return strokeWidth;
  }

  @Override
  @DesignerProperty(editorType = "non_negative_integer", defaultValue = "1")
  @SimpleProperty
  public void StrokeWidth(int width) {
    // Stored unchecked; only the designer's editor keeps the value non-negative.
    strokeWidth = width;
    map().updateFeatureStroke(this);
  }

  // Measures, in meters

  /** From the feature's centroid, or from its nearest edge (0 inside it), to the point. */
  @SimpleFunction
  public double DistanceToPoint(double latitude, double longitude, boolean centroid) {
    return PolygonMeasure.distanceToPoint(this, latitude, longitude, centroid);
  }

  /** Between the centroids of the two features, or between their edges (0 where they meet). */
  @SimpleFunction
  public double DistanceToFeature(MapFactory.FeatureBase feature, boolean centroids) {
    // Double dispatch: the other feature's accept calls the visit for its own kind with the
    // arguments [this, centroids], so the pair of kinds picks the measure; the Object result is
    // cast to Double.
    return (Double) feature.accept(distanceVisitor(), this, centroids);
  }

  /** [latitude, longitude] */
  @SimpleFunction
  public YailList Centroid() {
    GeoPoint centroid = PolygonMeasure.centroid(this);
    return YailList.makeList(new Object[] {centroid.getLatitude(), centroid.getLongitude()});
  }

  /** [[north, west], [south, east]] */
  @SimpleFunction
  public YailList Bounds() {
    // For example, a box from 10 to 12 north and 20 to 23 east gives [[12, 20], [10, 23]].
    BoundingBox box = PolygonMeasure.bounds(this);
    return YailList.makeList(new Object[] {
        YailList.makeList(new Object[] {box.getLatNorth(), box.getLonWest()}),
        YailList.makeList(new Object[] {box.getLatSouth(), box.getLonEast()})});
  }

  // Events

  @Override
  @SimpleEvent
  public void Click() {
    // Each event is dispatched by name with this feature as source and no arguments.
    EventDispatcher.dispatchEvent(this, "Click");
  }

  @Override
  @SimpleEvent
  public void LongClick() {
    EventDispatcher.dispatchEvent(this, "LongClick");
  }

  @Override
  @SimpleEvent
  public void StartDrag() {
    EventDispatcher.dispatchEvent(this, "StartDrag");
  }

  @Override
  @SimpleEvent
  public void Drag() {
    EventDispatcher.dispatchEvent(this, "Drag");
  }

  @Override
  @SimpleEvent
  public void StopDrag() {
    EventDispatcher.dispatchEvent(this, "StopDrag");
  }

  /** A list of [latitude, longitude] lists. */
  static java.util.List<GeoPoint> toPoints(YailList list) {
    // Each item is cast to YailList, so a non-list item throws ClassCastException; for example
    // [[1.5, 2], ["3", 4]] gives GeoPoint(1.5, 2) and GeoPoint(3, 4).
    java.util.List<GeoPoint> points = new java.util.ArrayList<>();
    for (Object item : list.toArray()) {
      YailList point = (YailList) item;
      points.add(new GeoPoint(toDouble(point.getObject(0)), toDouble(point.getObject(1))));
    }
    return points;
  }

  /**
   * The inverse of toPoints: each GeoPoint becomes a [latitude, longitude] list, keeping the
   * order.
   */
  static YailList fromPoints(java.util.List<GeoPoint> points) {
    java.util.List<Object> list = new java.util.ArrayList<>();
    for (GeoPoint point : points) {
      list.add(YailList.makeList(new Object[] {point.getLatitude(), point.getLongitude()}));
    }
    return YailList.makeList(list);
  }

  static double toDouble(Object value) {
    // Numbers convert directly and anything else through its text, so "2.5" gives 2.5, a
    // non-numeric string throws NumberFormatException and null throws NullPointerException.
    return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
  }
}
