package com.google.appinventor.components.runtime;

import android.os.Build;
import android.view.View;
import java.util.List;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;

/**
 * The map's interfaces: the controller that shows a map, the features on it (markers, lines,
 * polygons, circles and rectangles) and the events that the map and its features raise.
 */
public final class MapFactory {
  private MapFactory() {
  }

  /**
   * The map controller for a screen: osmdroid's map view, or before Android 4.0, where the map
   * view is not offered, a controller that refuses every call.
   */
  public static MapControl newMap(Form form) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      return new UnsupportedMapViewStub();
    }
    return new OsmMapController(form);
  }

  /** The units of the map's scale. */
  public enum MapDistanceUnit {
    METRIC,
    IMPERIAL
  }

  /** The base map's tiles: roads, or aerial pictures. */
  public enum MapStyle {
    ROAD,
    AERIAL
  }

  /** Tiles drawn over the base map: none, or the road names and places. */
  public enum MapOverlay {
    NONE,
    LABELS
  }

  /** Parts of the map that are shown or hidden together. */
  public enum MapLayer {
    FEATURES
  }

  /** Told of the map's gestures and changes, and of what happens to its features. */
  public interface MapEventListener {
    void onSingleTap(double latitude, double longitude);

    void onDoubleTap(double latitude, double longitude);

    void onLongPress(double latitude, double longitude);

    void onZoom();

    void onBoundsChanged();

    void onUserSingleTap(double latitude, double longitude);

    void onCompassSingleTap(double latitude, double longitude);

    void onFeatureClick(FeatureBase feature);

    void onFeatureLongPress(FeatureBase feature);

    void onFeatureStartDrag(FeatureBase feature);

    void onFeatureDrag(FeatureBase feature);

    void onFeatureStopDrag(FeatureBase feature);
  }

  /** Does something for each kind of feature, with the arguments given to accept. */
  public interface FeatureVisitor {
    Object visit(LineStringFeature feature, Object[] args);

    Object visit(CircleFeature feature, Object[] args);

    Object visit(RectangleFeature feature, Object[] args);

    Object visit(MarkerFeature feature, Object[] args);

    Object visit(PolygonFeature feature, Object[] args);
  }

  /** A feature on the map. */
  public interface FeatureBase {
    Object accept(FeatureVisitor visitor, Object... args);

    boolean Visible();

    void Visible(boolean visible);

    boolean Draggable();

    void Draggable(boolean draggable);

    String Title();

    void Title(String title);

    String Description();

    void Description(String description);

    boolean EnableInfobox();

    void EnableInfobox(boolean enable);

    void Click();

    void LongClick();

    void StartDrag();

    void Drag();

    void StopDrag();
  }

  /** A feature drawn with an outline. */
  public interface HasStroke {
    int StrokeColor();

    void StrokeColor(int color);

    int StrokeWidth();

    void StrokeWidth(int width);
  }

  /** A feature whose inside is filled. */
  public interface FillColorFeature {
    int FillColor();

    void FillColor(int color);
  }

  public interface MarkerFeature extends FeatureBase, HasStroke, FillColorFeature {
    double Latitude();

    double Longitude();

    /** 1 left, 2 right, 3 center of the icon at the marker's point. */
    int AnchorHorizontal();

    void AnchorHorizontal(int anchor);

    /** 1 top, 2 center, 3 bottom of the icon at the marker's point. */
    int AnchorVertical();

    String ImageAsset();

    void ImageAsset(String path);

    int Width();

    int Height();

    void Height(int height);

    /** The marker was dragged to this point. */
    void updateLocation(double latitude, double longitude);
  }

  public interface LineStringFeature extends FeatureBase, HasStroke {
    List<GeoPoint> getPoints();

    /** The line was dragged to these points. */
    void updatePoints(List<GeoPoint> points);
  }

  public interface PolygonFeature extends FeatureBase, HasStroke, FillColorFeature {
    List<GeoPoint> getPoints();

    List<List<GeoPoint>> getHolePoints();

    /** The polygon was dragged: its outline. */
    void updatePoints(List<GeoPoint> points);

    /** The polygon was dragged: its holes. */
    void updateHolePoints(List<List<GeoPoint>> holes);
  }

  public interface CircleFeature extends FeatureBase, HasStroke, FillColorFeature {
    double Latitude();

    double Longitude();

    /** In meters. */
    double Radius();

    /** The circle was dragged to this center. */
    void updateCenter(double latitude, double longitude);
  }

  public interface RectangleFeature extends FeatureBase, HasStroke, FillColorFeature {
    double NorthLatitude();

    double WestLongitude();

    double SouthLatitude();

    double EastLongitude();

    /** The rectangle was dragged to these bounds. */
    void updateBounds(double north, double west, double south, double east);
  }

  /** Something on the map that holds features, each added with it. */
  public interface MapElement {
    List<FeatureBase> getFeatures();
  }

  /** Shows a map and its features, and tells its listeners what the user does with them. */
  public interface MapControl {
    View getView();

    void setMapCallback(MapEventListener callback);

    double getLatitude();

    double getLongitude();

    void setCenter(double latitude, double longitude);

    int getZoom();

    void setZoom(int zoom);

    void panTo(double latitude, double longitude, int zoom, double duration);

    BoundingBox getBoundingBox();

    void setBoundingBox(BoundingBox boundingBox);

    GeoPoint getLocationAt(int x, int y);

    float[] getScreenPosition(double latitude, double longitude);

    float getRotation();

    void setRotation(float rotation);

    MapStyle getMapStyle();

    void setMapStyle(MapStyle style);

    MapOverlay getMapOverlay();

    void setMapOverlay(MapOverlay overlay);

    boolean isZoomEnabled();

    void setZoomEnabled(boolean enabled);

    boolean isPanEnabled();

    void setPanEnabled(boolean enabled);

    boolean isRotationEnabled();

    void setRotationEnabled(boolean enabled);

    boolean isShowCompass();

    void setShowCompass(boolean show);

    boolean isShowZoom();

    void setShowZoom(boolean show);

    boolean isShowUser();

    void setShowUser(boolean show);

    boolean isShowScale();

    void setShowScale(boolean show);

    boolean isLayerVisible(MapLayer layer);

    void setLayerVisible(MapLayer layer, boolean visible);

    /** Where a location sensor hands its fixes for the user's place on the map. */
    LocationSensorListener getLocationListener();

    void addElement(MapElement element);

    void addFeature(FeatureBase feature);

    void addFeature(MarkerFeature feature);

    void addFeature(LineStringFeature feature);

    void addFeature(PolygonFeature feature);

    void addFeature(CircleFeature feature);

    void addFeature(RectangleFeature feature);

    void addFeature(MapElement feature);

    void removeFeature(FeatureBase feature);

    void showFeature(FeatureBase feature);

    void hideFeature(FeatureBase feature);

    void updateFeaturePosition(FeatureBase feature);

    void updateFeaturePosition(MarkerFeature feature);

    void updateFeaturePosition(LineStringFeature feature);

    void updateFeaturePosition(PolygonFeature feature);

    void updateFeaturePosition(CircleFeature feature);

    void updateFeaturePosition(RectangleFeature feature);

    void updateFeaturePosition(MapElement feature);

    void updateFeatureStroke(FeatureBase feature);

    void updateFeatureStroke(MarkerFeature feature);

    void updateFeatureFill(FeatureBase feature);

    void updateFeatureFill(MarkerFeature feature);

    void updateFeatureFill(PolygonFeature feature);
  }
}
