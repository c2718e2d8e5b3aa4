/*
 * Wraps a map controller made by MapFactory. Most properties read or write the controller
 * directly; the component itself keeps only the map type and the scale units. The controller calls
 * back through the MapEventListener methods, which turn map gestures into block events and feature
 * gestures into calls on the features, mostly by posting a runnable to the UI thread. The
 * constructor registers itself as the callback and adds the view, then sets zoom 13. Save
 * snapshots the inherited features list and writes it on a background thread.
 */
package com.google.appinventor.components.runtime;

import android.view.View;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.util.FileUtil;
import com.google.appinventor.components.runtime.util.YailList;
import java.util.ArrayList;
import org.osmdroid.util.BoundingBox;

/**
 * A map on which markers, lines, polygons, circles and rectangles are shown. It raises events for
 * taps, double taps and long presses on the map (with the point tapped), for changes of zoom and
 * of the shown area, and for taps on the user's place and the compass; it hands clicks and drags
 * of features to the features.
 */
public class Map extends MapFeatureContainerBase implements MapFactory.MapEventListener {
  /**
   * Created once in the constructor; it supplies the view and most property values.
   */
  private final MapFactory.MapControl mapController;
  private MapFactory.MapDistanceUnit scaleUnits = MapFactory.MapDistanceUnit.METRIC;
  /**
   * Kept here because the controller is given a style and an overlay rather than this number.
   */
  private int mapType = 1;

  public Map(ComponentContainer container) {
    super(container);
    mapController = MapFactory.newMap(container.$form());
    // Registered right after the controller exists, so its on* callbacks reach this component.
    mapController.setMapCallback(this);
    container.$add(this);
    // Sets zoom 13, the same value as the designer default.
    ZoomLevel(13);
  }

  @Override
  public View getView() {
    return mapController.getView();
  }

  /**
   * Overrides the inherited hook, handing base-class code this same controller.
   */
  @Override
  MapFactory.MapControl getController() {
    return mapController;
  }

  // Properties

  @SimpleProperty
  public double Latitude() {
    return mapController.getLatitude();
  }

  @SimpleProperty
  public double Longitude() {
    return mapController.getLongitude();
  }

  /** "latitude, longitude" */
  @DesignerProperty(editorType = "geographic_point", defaultValue = "0, 0")
  @SimpleProperty
  public void CenterFromString(String center) {
    // Splits on the comma and trims each half: "42.5, -71.1" gives 42.5 and -71.1. Extra parts are
    // ignored, text without a comma throws an index error, and non-numbers throw
    // NumberFormatException.
    String[] parts = center.split(",");
    mapController.setCenter(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
  }

  @SimpleProperty
  public int ZoomLevel() {
    return mapController.getZoom();
  }

  @DesignerProperty(editorType = "map_zoom", defaultValue = "13")
  @SimpleProperty
  public void ZoomLevel(int zoom) {
    mapController.setZoom(zoom);
  }

  @SimpleProperty
  public boolean EnableZoom() {
    return mapController.isZoomEnabled();
  }

  @DesignerProperty(editorType = "boolean", defaultValue = "True")
  @SimpleProperty
  public void EnableZoom(boolean enable) {
    mapController.setZoomEnabled(enable);
  }

  @SimpleProperty
  public boolean EnablePan() {
    return mapController.isPanEnabled();
  }

  @DesignerProperty(editorType = "boolean", defaultValue = "True")
  @SimpleProperty
  public void EnablePan(boolean enable) {
    mapController.setPanEnabled(enable);
  }

  @SimpleProperty
  public float Rotation() {
    return mapController.getRotation();
  }

  @DesignerProperty(editorType = "float", defaultValue = "0.0")
  @SimpleProperty
  public void Rotation(float rotation) {
    mapController.setRotation(rotation);
  }

  @SimpleProperty
  public boolean ShowCompass() {
    return mapController.isShowCompass();
  }

  @DesignerProperty(editorType = "boolean", defaultValue = "False")
  @SimpleProperty
  public void ShowCompass(boolean show) {
    mapController.setShowCompass(show);
  }

  @SimpleProperty
  public boolean ShowZoom() {
    return mapController.isShowZoom();
  }

  @DesignerProperty(editorType = "boolean", defaultValue = "True")
  @SimpleProperty
  public void ShowZoom(boolean show) {
    mapController.setShowZoom(show);
  }

  @SimpleProperty
  public boolean ShowUser() {
    return mapController.isShowUser();
  }

  @DesignerProperty(editorType = "boolean", defaultValue = "False")
  @SimpleProperty
  public void ShowUser(boolean show) {
    mapController.setShowUser(show);
  }

  @SimpleProperty
  public boolean ShowScale() {
    return mapController.isShowScale();
  }

  @DesignerProperty(editorType = "boolean", defaultValue = "False")
  @SimpleProperty
  public void ShowScale(boolean show) {
    mapController.setShowScale(show);
  }

  @SimpleProperty
  public boolean ShowFeatures() {
    return mapController.isLayerVisible(MapFactory.MapLayer.FEATURES);
  }

  @DesignerProperty(editorType = "boolean", defaultValue = "True")
  @SimpleProperty
  public void ShowFeatures(boolean show) {
    mapController.setLayerVisible(MapFactory.MapLayer.FEATURES, show);
  }

  @SimpleProperty
  public int MapType() {
    return mapType;
  }

  /** 1 roads, 2 aerial pictures, 3 aerial pictures with road names and places. */
  @DesignerProperty(editorType = "map_type", defaultValue = "1")
  @SimpleProperty
  public void MapType(int type) {
    mapType = type;
    // Type 1 gives the road style and every other value gives the aerial style. Only 3 adds the
    // labels overlay, so 2 is bare aerial and 3 is aerial with labels.
    mapController.setMapStyle(type == 1 ? MapFactory.MapStyle.ROAD : MapFactory.MapStyle.AERIAL);
    mapController.setMapOverlay(type == 3 ? MapFactory.MapOverlay.LABELS : MapFactory.MapOverlay.NONE);
  }

  /** 1 metric, 2 imperial. */
  @SimpleProperty
  public int ScaleUnits() {
    // The unit's ordinal is mapped through the switch table; an entry of 2 reports imperial (2),
    // and any other entry reports metric (1).
    switch (DistanceUnitSwitchMap.DISTANCE_UNIT[scaleUnits.ordinal()]) {
      case 2:
        return 2;
      default:
        return 1;
    }
  }

  @DesignerProperty(editorType = "map_unit_system", defaultValue = "1")
  @SimpleProperty
  public void ScaleUnits(int units) {
    // Only 2 selects imperial; 0, 1 or any other number falls back to metric.
    scaleUnits = units == 2 ? MapFactory.MapDistanceUnit.IMPERIAL : MapFactory.MapDistanceUnit.METRIC;
  }

  /** [[north, west], [south, east]] of the area shown. */
  @SimpleProperty
  public YailList BoundingBox() {
    BoundingBox box = mapController.getBoundingBox();
    return YailList.makeList(new Object[] {
        YailList.makeList(new Object[] {box.getLatNorth(), box.getLonWest()}),
        YailList.makeList(new Object[] {box.getLatSouth(), box.getLonEast()})});
  }

  /** Shows the area [[north, west], [south, east]] as closely as the zoom levels allow. */
  @SimpleProperty
  public void BoundingBox(YailList box) {
    YailList northWest = (YailList) box.getObject(0);
    YailList southEast = (YailList) box.getObject(1);
    // osmdroid's BoundingBox takes north, east, south, west, so the corners are read crosswise:
    // [[50, 10], [40, 20]] gives north 50, east 20, south 40, west 10.
    mapController.setBoundingBox(new BoundingBox(MapFeatureBase.toDouble(northWest.getObject(0)),
        MapFeatureBase.toDouble(southEast.getObject(1)), MapFeatureBase.toDouble(southEast.getObject(0)),
        MapFeatureBase.toDouble(northWest.getObject(1))));
  }

  /** The location sensor (LocationSensor or GaodeLocation) whose fixes show the user's place. */
  @SimpleProperty
  public void LocationSensor(Component sensor) {
    // Any other component is ignored without an error, and the user's place then gets no fixes
    // from it.
    if (sensor instanceof LocationSensor) {
      ((LocationSensor) sensor).addListener(mapController.getLocationListener());
    } else if (sensor instanceof GaodeLocation) {
      ((GaodeLocation) sensor).addListener(mapController.getLocationListener());
    }
  }

  // Functions

  /** Moves to the point at the zoom level. */
  @SimpleFunction
  public void PanTo(double latitude, double longitude, int zoom) {
    mapController.panTo(latitude, longitude, zoom, 1);
  }

  /** Writes the map's features as GeoJSON to the file (relative paths are in the app's files). */
  @SimpleFunction
  public void Save(String path) {
    // The features are copied into a new list before the thread starts, so later additions or
    // removals don't change what is written. The path is resolved on the calling thread.
    new Thread(new SaveListRunnable(this, new ArrayList<>(features), FileUtil.toAbsolutePath($form(), path))).start();
  }

  // Events

  @SimpleEvent
  public void TapAtPoint(double latitude, double longitude) {
    EventDispatcher.dispatchEvent(this, "TapAtPoint", latitude, longitude);
  }

  @SimpleEvent
  public void DoubleTapAtPoint(double latitude, double longitude) {
    EventDispatcher.dispatchEvent(this, "DoubleTapAtPoint", latitude, longitude);
  }

  @SimpleEvent
  public void LongPressAtPoint(double latitude, double longitude) {
    EventDispatcher.dispatchEvent(this, "LongPressAtPoint", latitude, longitude);
  }

  @SimpleEvent
  public void TapAtUser(double latitude, double longitude) {
    EventDispatcher.dispatchEvent(this, "TapAtUser", latitude, longitude);
  }

  @SimpleEvent
  public void TapAtCompass(double latitude, double longitude) {
    EventDispatcher.dispatchEvent(this, "TapAtCompass", latitude, longitude);
  }

  @SimpleEvent
  public void ZoomChange() {
    EventDispatcher.dispatchEvent(this, "ZoomChange");
  }

  @SimpleEvent
  public void BoundsChange() {
    EventDispatcher.dispatchEvent(this, "BoundsChange");
  }

  // What the map controller tells

  @Override
  public void onSingleTap(double latitude, double longitude) {
    // Raised directly on the controller's calling thread, unlike the other map gestures below,
    // which are posted to the UI thread.
    TapAtPoint(latitude, longitude);
  }

  @Override
  public void onDoubleTap(double latitude, double longitude) {
    // runOnUiThread runs the task at once when already on the UI thread and otherwise queues it,
    // so these events reach the blocks on the UI thread.
    $form().runOnUiThread(new DoubleTapTask(this, latitude, longitude));
  }

  @Override
  public void onLongPress(double latitude, double longitude) {
    $form().runOnUiThread(new LongPressPointRunnable(this, latitude, longitude));
  }

  @Override
  public void onZoom() {
    $form().runOnUiThread(new MapZoomChangeRunnable(this));
  }

  @Override
  public void onBoundsChanged() {
    $form().runOnUiThread(new MapBoundsRunnable(this));
  }

  @Override
  public void onUserSingleTap(double latitude, double longitude) {
    $form().runOnUiThread(new MapTapUserRunnable(this, latitude, longitude));
  }

  @Override
  public void onCompassSingleTap(double latitude, double longitude) {
    $form().runOnUiThread(new MapTapCompassRunnable(this, latitude, longitude));
  }

  @Override
  public void onFeatureClick(MapFactory.FeatureBase feature) {
    // Posted like the map gestures; the task receives both the map and the feature.
    $form().runOnUiThread(new MapClickTask(this, feature));
  }

  @Override
  public void onFeatureLongPress(MapFactory.FeatureBase feature) {
    // Long presses and drag starts go straight to the feature on the calling thread, without being
    // posted.
    feature.LongClick();
  }

  @Override
  public void onFeatureStartDrag(MapFactory.FeatureBase feature) {
    feature.StartDrag();
  }

  @Override
  public void onFeatureDrag(MapFactory.FeatureBase feature) {
    // Each drag step is posted separately, so a fast drag queues one task per step.
    $form().runOnUiThread(new DragTask(this, feature));
  }

  @Override
  public void onFeatureStopDrag(MapFactory.FeatureBase feature) {
    // Posted like the drag steps, so the stop arrives after every drag task posted before it.
    $form().runOnUiThread(new DragStopRunnable(this, feature));
  }
}
