/*
 * Wraps an osmdroid MapView, along with zoom buttons in its top-left corner, in a FrameLayout that
 * the component embeds. The overlay list is kept in a fixed order: the tap catcher at index 0, the
 * optional label tiles at index 1, then the features, inserted just before the user-location
 * overlay, and finally the compass. Each feature is mapped to its overlay in featureOverlays, and
 * every update, show and hide looks it up there, so nothing happens for a feature that was never
 * added or has been removed. Scroll, zoom and tap events go to every registered listener, and
 * location fixes reach the map through UserLocationProvider only while it is running.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.google.appinventor.components.runtime.util.AsyncCallbackPair;
import com.google.appinventor.components.runtime.util.MediaUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.OverlayWithIW;
import org.osmdroid.views.overlay.Polygon;
import org.osmdroid.views.overlay.Polyline;
import org.osmdroid.views.overlay.TilesOverlay;
import org.osmdroid.views.overlay.mylocation.IMyLocationProvider;

/**
 * Shows a map on osmdroid's map view with Gaode's tiles: the features as overlays, the user's
 * place, a compass and zoom buttons. It tells its listeners of taps, zooms and moves of the map and
 * of clicks and drags on the features.
 */
class OsmMapController implements MapFactory.MapControl {
  static final String TAG = "OsmMapController";
  /**
   * Interchangeable tile hosts for the road tiles; the same list also backs the label tiles below.
   */
  private static final String[] ROAD_TILE_URLS = {"http://webrd01.is.autonavi.com/appmaptile?",
      "http://webrd02.is.autonavi.com/appmaptile?", "http://webrd03.is.autonavi.com/appmaptile?",
      "http://webrd04.is.autonavi.com/appmaptile?"};
  /**
   * Interchangeable tile hosts for the aerial tiles.
   */
  private static final String[] AERIAL_TILE_URLS = {"http://webst01.is.autonavi.com/appmaptile?",
      "http://webst02.is.autonavi.com/appmaptile?", "http://webst03.is.autonavi.com/appmaptile?",
      "http://webst04.is.autonavi.com/appmaptile?"};
  private static final String COPYRIGHT = "© 高德地图";

  final Form form;
  final Activity activity;
  final CustomMapView mapView;
  /**
   * A linked set keeps listeners in registration order and ignores a second registration of the
   * same one. Callers iterate over a copy, so a listener may add or remove listeners during a
   * callback without a ConcurrentModificationException.
   */
  final Set<MapFactory.MapEventListener> eventListeners = new LinkedHashSet<>();
  /** The user's place, as the location sensor last gave it. */
  final UserLocationProvider feature = new UserLocationProvider();
  private final FrameLayout view;
  /**
   * Lookup uses the features' equals and hashCode; an entry's presence is what marks a feature as
   * being on this map.
   */
  private final java.util.Map<MapFactory.FeatureBase, OverlayWithIW> featureOverlays = new HashMap<>();
  private final MapTapOverlay userOverlay;
  private final CompassTapOverlay compass;
  private final MapZoomControls zoomControls;
  /**
   * The base tile source set in the constructor, and used for every style other than AERIAL.
   */
  private final ZhCnTileSourceStyle7 roadTiles = new ZhCnTileSourceStyle7("高德路网", 3, 18, 256, ".png",
      ROAD_TILE_URLS, COPYRIGHT);
  private final GaodeTileSource aerialTiles = new GaodeTileSource("高德卫星", 3, 18, 256, ".jpg",
      AERIAL_TILE_URLS, COPYRIGHT);
  /**
   * Label tiles are a separate overlay, so they can be put on or taken off above either base map.
   */
  private final TilesOverlay labels = new TilesOverlay(new ZhCnTileSourceStyle8("高德注记", 3, 18, 256, ".png",
      ROAD_TILE_URLS));
  private MapFactory.MapStyle style = MapFactory.MapStyle.ROAD;
  private MapFactory.MapOverlay tileOverlay = MapFactory.MapOverlay.NONE;
  private boolean zoomEnabled = true;
  private boolean rotationEnabled = true;
  private boolean showScale;
  /**
   * One flag for every layer; while it is false, showOverlay adds nothing.
   */
  private boolean featuresVisible = true;

  /**
   * The order of steps matters. MapTapEvents must go in first to take index 0, and userOverlay
   * must be in the list before any feature is shown, because showOverlay inserts at
   * indexOf(userOverlay). The user and compass overlays start disabled until their setters turn
   * them on.
   */
  OsmMapController(Form form) {
    this.form = form;
    this.activity = form;
    mapView = new CustomMapView(form);
    mapView.setTileSource(roadTiles);
    mapView.getOverlays().add(new MapTapEvents());
    userOverlay = new MapTapOverlay(this, feature, mapView);
    userOverlay.setEnabled(false);
    mapView.getOverlays().add(userOverlay);
    compass = new CompassTapOverlay(this, form, mapView);
    compass.setEnabled(false);
    mapView.getOverlays().add(compass);
    zoomControls = new MapZoomControls(mapView);
    view = new FrameLayout(form);
    view.addView(mapView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    // Added after the map, so the FrameLayout draws the zoom buttons on top of it.
    view.addView(zoomControls, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
    mapView.addMapListener(new MapListener() {
      @Override
      public boolean onScroll(ScrollEvent event) {
        for (MapFactory.MapEventListener listener : new ArrayList<>(eventListeners)) {
          listener.onBoundsChanged();
        }
        return true;
      }

      @Override
      public boolean onZoom(ZoomEvent event) {
        // The zoom buttons are refreshed before the listeners run, so they match the new zoom
        // level.
        zoomControls.updateEnabled();
        for (MapFactory.MapEventListener listener : new ArrayList<>(eventListeners)) {
          listener.onZoom();
          listener.onBoundsChanged();
        }
        return true;
      }
    });
    // The objects registered here hold this controller so it can react when the screen resumes and
    // pauses.
    form.registerForOnResume(new DeferredResumeListener(this));
    form.registerForOnPause(new PauseForwarder(this));
  }

  /**
   * Plain Euclidean distance in whatever units are passed in: for example, (0,0) to (3,4) gives 5.
   */
  static double distance(double x1, double y1, double x2, double y2) {
    return Math.hypot(x2 - x1, y2 - y1);
  }

  /** The point of the map under the event. */
  static GeoPoint getTapLocation(MotionEvent event, MapView mapView) {
    // The event's x and y are relative to the view, so they map directly through the map's
    // projection.
    return mapView.getProjection().fromPixelsDouble(event.getX(), event.getY());
  }

  @Override
  public View getView() {
    return view;
  }

  @Override
  public void setMapCallback(MapFactory.MapEventListener callback) {
    // Adds a listener rather than replacing the previous one; every listener added stays
    // registered.
    eventListeners.add(callback);
  }

  @Override
  public double getLatitude() {
    return mapView.getMapCenter().getLatitude();
  }

  @Override
  public double getLongitude() {
    return mapView.getMapCenter().getLongitude();
  }

  @Override
  public void setCenter(double latitude, double longitude) {
    mapView.getController().setCenter(new GeoPoint(latitude, longitude));
  }

  @Override
  public int getZoom() {
    // The map can sit between zoom levels, so the level is rounded: 12.4 becomes 12 and 12.5
    // becomes 13.
    return (int) Math.round(mapView.getZoomLevelDouble());
  }

  @Override
  public void setZoom(int zoom) {
    mapView.getController().setZoom(zoom);
  }

  @Override
  public void panTo(double latitude, double longitude, int zoom, double duration) {
    // The duration arrives in seconds and the animation takes milliseconds: 1.5 becomes 1500, and
    // any fraction of a millisecond is dropped.
    mapView.getController().animateTo(new GeoPoint(latitude, longitude), (double) zoom, (long) (duration * 1000));
  }

  @Override
  public BoundingBox getBoundingBox() {
    return mapView.getBoundingBox();
  }

  @Override
  public void setBoundingBox(BoundingBox boundingBox) {
    // Passing false jumps to the box instead of animating there.
    mapView.zoomToBoundingBox(boundingBox, false);
  }

  @Override
  public GeoPoint getLocationAt(int x, int y) {
    // fromPixels is declared to return an IGeoPoint, so the result is cast.
    return (GeoPoint) mapView.getProjection().fromPixels(x, y);
  }

  @Override
  public float[] getScreenPosition(double latitude, double longitude) {
    double[] xy = mapView.getProjection().toPixelsDouble(new GeoPoint(latitude, longitude));
    // The projection's doubles are narrowed to floats as x, y.
    return new float[] {(float) xy[0], (float) xy[1]};
  }

  @Override
  public float getRotation() {
    return mapView.getMapOrientation();
  }

  @Override
  public void setRotation(float rotation) {
    mapView.setMapOrientation(rotation);
  }

  @Override
  public MapFactory.MapStyle getMapStyle() {
    return style;
  }

  @Override
  public void setMapStyle(MapFactory.MapStyle style) {
    this.style = style;
    mapView.setTileSource(style == MapFactory.MapStyle.AERIAL ? aerialTiles : roadTiles);
    mapView.invalidate();
  }

  @Override
  public MapFactory.MapOverlay getMapOverlay() {
    return tileOverlay;
  }

  /** The labels lie above the base map and below the features. */
  @Override
  public void setMapOverlay(MapFactory.MapOverlay overlay) {
    tileOverlay = overlay;
    // Removing first keeps a repeated call from adding the labels twice, and a non-LABELS value
    // just leaves them off. Index 1 sits directly above MapTapEvents at 0 and below all the
    // features.
    mapView.getOverlays().remove(labels);
    if (overlay == MapFactory.MapOverlay.LABELS) {
      mapView.getOverlays().add(1, labels);
    }
    mapView.invalidate();
  }

  @Override
  public boolean isZoomEnabled() {
    return zoomEnabled;
  }

  @Override
  public void setZoomEnabled(boolean enabled) {
    // Read only by the double-tap handler in MapTapEvents.
    zoomEnabled = enabled;
  }

  @Override
  public boolean isPanEnabled() {
    return mapView.isScrollable();
  }

  @Override
  public void setPanEnabled(boolean enabled) {
    mapView.setScrollable(enabled);
  }

  @Override
  public boolean isRotationEnabled() {
    return rotationEnabled;
  }

  @Override
  public void setRotationEnabled(boolean enabled) {
    rotationEnabled = enabled;
  }

  @Override
  public boolean isShowCompass() {
    return compass.isEnabled();
  }

  @Override
  public void setShowCompass(boolean show) {
    compass.setEnabled(show);
    mapView.invalidate();
  }

  @Override
  public boolean isShowZoom() {
    return zoomControls.getVisibility() == View.VISIBLE;
  }

  @Override
  public void setShowZoom(boolean show) {
    // GONE rather than INVISIBLE, so the hidden buttons take up no space.
    zoomControls.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  @Override
  public boolean isShowUser() {
    return userOverlay.isEnabled();
  }

  @Override
  public void setShowUser(boolean show) {
    // Turns the drawing and the provider on or off together. Once paused, the provider ignores new
    // fixes but keeps the last one it stored.
    userOverlay.setEnabled(show);
    feature.enabled = show;
    if (show) {
      feature.start();
    } else {
      feature.pause();
    }
    mapView.invalidate();
  }

  @Override
  public boolean isShowScale() {
    return showScale;
  }

  @Override
  public void setShowScale(boolean show) {
    showScale = show;
  }

  @Override
  public boolean isLayerVisible(MapFactory.MapLayer layer) {
    // Returns the one shared flag, whatever layer is asked about.
    return featuresVisible;
  }

  @Override
  public void setLayerVisible(MapFactory.MapLayer layer, boolean visible) {
    // The flag must be set before the loop, because showOverlay checks it and would otherwise
    // ignore a request to show features. Only features whose own Visible() is true come back.
    featuresVisible = visible;
    for (java.util.Map.Entry<MapFactory.FeatureBase, OverlayWithIW> entry : featureOverlays.entrySet()) {
      if (visible && entry.getKey().Visible()) {
        showOverlay(entry.getValue());
      } else {
        hideOverlay(entry.getValue());
      }
    }
  }

  @Override
  public LocationSensorListener getLocationListener() {
    return feature;
  }

  // Features

  @Override
  public void addElement(MapFactory.MapElement element) {
    addFeature(element);
  }

  @Override
  public void addFeature(MapFactory.MapElement element) {
    // Each of the element's features goes through the type dispatch below.
    for (MapFactory.FeatureBase feature : element.getFeatures()) {
      addFeature(feature);
    }
  }

  @Override
  public void addFeature(MapFactory.FeatureBase feature) {
    // Dispatch goes by runtime type in this order, so the first matching interface wins. A feature
    // of none of these types is silently ignored.
    if (feature instanceof MapFactory.MarkerFeature) {
      addFeature((MapFactory.MarkerFeature) feature);
    } else if (feature instanceof MapFactory.LineStringFeature) {
      addFeature((MapFactory.LineStringFeature) feature);
    } else if (feature instanceof MapFactory.PolygonFeature) {
      addFeature((MapFactory.PolygonFeature) feature);
    } else if (feature instanceof MapFactory.CircleFeature) {
      addFeature((MapFactory.CircleFeature) feature);
    } else if (feature instanceof MapFactory.RectangleFeature) {
      addFeature((MapFactory.RectangleFeature) feature);
    }
  }

  /** The marker's icon comes with it (later, for an image); then it joins the map. */
  @Override
  public void addFeature(MapFactory.MarkerFeature aiMarker) {
    // The marker is registered before updateFeaturePosition, because that method finds it through
    // featureOverlays. It does not pass through addOverlay, so no stroke or fill update and no
    // Visible() check happen here.
    Marker marker = new Marker(mapView);
    featureOverlays.put(aiMarker, marker);
    updateFeaturePosition(aiMarker);
    // The icon may arrive after this method returns if it comes from an image asset.
    getMarkerDrawable(aiMarker, new MarkerIconCallback2(this, marker));
    new MarkerCreateCallback(this, aiMarker).onSuccess(marker);
  }

  @Override
  public void addFeature(MapFactory.LineStringFeature feature) {
    Polyline line = new Polyline(mapView);
    // Both listeners hold this controller and the feature they report on.
    line.setOnClickListener(new PolylineClickListener(this, feature));
    line.setOnDragListener(new PolylineDragListener(this, feature));
    addOverlay(feature, line);
  }

  @Override
  public void addFeature(MapFactory.PolygonFeature feature) {
    // Only polygons use the subclass that can read back their holes; circles and rectangles use a
    // plain Polygon.
    addPolygon(feature, new PolygonWithHoles(mapView));
  }

  @Override
  public void addFeature(MapFactory.CircleFeature feature) {
    addPolygon(feature, new Polygon(mapView));
  }

  @Override
  public void addFeature(MapFactory.RectangleFeature feature) {
    addPolygon(feature, new Polygon(mapView));
  }

  private void addPolygon(MapFactory.FeatureBase feature, Polygon polygon) {
    polygon.setOnClickListener(new PolygonClickListener(this, feature));
    polygon.setOnDragListener(new PolygonDragListener(this, feature));
    addOverlay(feature, polygon);
  }

  /**
   * The overlay is registered first, because each update finds it through featureOverlays. Fill is
   * applied only to FillColorFeature, since updateFeatureFill casts to that type.
   */
  private void addOverlay(MapFactory.FeatureBase feature, OverlayWithIW overlay) {
    featureOverlays.put(feature, overlay);
    updateFeaturePosition(feature);
    updateFeatureStroke(feature);
    if (feature instanceof MapFactory.FillColorFeature) {
      updateFeatureFill(feature);
    }
    if (feature.Visible()) {
      showOverlay(overlay);
    }
  }

  @Override
  public void removeFeature(MapFactory.FeatureBase feature) {
    // Removing the entry means later updates and show calls for this feature do nothing; removing
    // an unknown feature is a no-op.
    OverlayWithIW overlay = featureOverlays.remove(feature);
    if (overlay != null) {
      hideOverlay(overlay);
    }
  }

  @Override
  public void showFeature(MapFactory.FeatureBase feature) {
    // Does not check the feature's own Visible(), and is still blocked while the shared layer flag
    // is off.
    OverlayWithIW overlay = featureOverlays.get(feature);
    if (overlay != null) {
      showOverlay(overlay);
    }
  }

  @Override
  public void hideFeature(MapFactory.FeatureBase feature) {
    OverlayWithIW overlay = featureOverlays.get(feature);
    if (overlay != null) {
      hideOverlay(overlay);
    }
  }

  /** Features lie above the tiles and below the user's place and the compass. */
  void showOverlay(OverlayWithIW overlay) {
    List<Overlay> overlays = mapView.getOverlays();
    // The contains check prevents adding an overlay twice. Inserting at the user overlay's index
    // pushes the user overlay and the compass up, so they stay above every feature.
    if (featuresVisible && !overlays.contains(overlay)) {
      overlays.add(overlays.indexOf(userOverlay), overlay);
      mapView.invalidate();
    }
  }

  void hideOverlay(OverlayWithIW overlay) {
    // Redraws only when the overlay was actually in the list.
    if (mapView.getOverlays().remove(overlay)) {
      mapView.invalidate();
    }
  }

  // The position updates also carry the feature's title, description and draggability.

  @Override
  public void updateFeaturePosition(MapFactory.FeatureBase feature) {
    if (feature instanceof MapFactory.MarkerFeature) {
      updateFeaturePosition((MapFactory.MarkerFeature) feature);
    } else if (feature instanceof MapFactory.LineStringFeature) {
      updateFeaturePosition((MapFactory.LineStringFeature) feature);
    } else if (feature instanceof MapFactory.PolygonFeature) {
      updateFeaturePosition((MapFactory.PolygonFeature) feature);
    } else if (feature instanceof MapFactory.CircleFeature) {
      updateFeaturePosition((MapFactory.CircleFeature) feature);
    } else if (feature instanceof MapFactory.RectangleFeature) {
      updateFeaturePosition((MapFactory.RectangleFeature) feature);
    }
  }

  @Override
  public void updateFeaturePosition(MapFactory.MarkerFeature feature) {
    // overlayOf also copies the title and description onto the marker.
    Marker marker = (Marker) overlayOf(feature);
    if (marker != null) {
      marker.setPosition(new GeoPoint(feature.Latitude(), feature.Longitude()));
      // Both anchor tables are indexed by the anchor value clamped to 0..3. For example,
      // horizontal 7 becomes 3, giving ANCHOR_CENTER; vertical -2 becomes 0, giving ANCHOR_BOTTOM;
      // horizontal 1 and vertical 1 give ANCHOR_LEFT and ANCHOR_TOP.
      float[] anchorU = {Marker.ANCHOR_LEFT, Marker.ANCHOR_LEFT, Marker.ANCHOR_RIGHT, Marker.ANCHOR_CENTER};
      float[] anchorV = {Marker.ANCHOR_BOTTOM, Marker.ANCHOR_TOP, Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM};
      marker.setAnchor(anchorU[Math.max(0, Math.min(3, feature.AnchorHorizontal()))],
          anchorV[Math.max(0, Math.min(3, feature.AnchorVertical()))]);
      marker.setDraggable(feature.Draggable());
      mapView.invalidate();
    }
  }

  @Override
  public void updateFeaturePosition(MapFactory.LineStringFeature feature) {
    Polyline line = (Polyline) overlayOf(feature);
    if (line != null) {
      // The feature's points replace the line's points wholesale.
      line.setPoints(feature.getPoints());
      line.setDraggable(feature.Draggable());
      mapView.invalidate();
    }
  }

  @Override
  public void updateFeaturePosition(MapFactory.PolygonFeature feature) {
    Polygon polygon = (Polygon) overlayOf(feature);
    if (polygon != null) {
      polygon.setPoints(feature.getPoints());
      // Holes are replaced along with the outline, so holes removed from the feature vanish from
      // the map.
      polygon.setHoles(feature.getHolePoints());
      polygon.setDraggable(feature.Draggable());
      mapView.invalidate();
    }
  }

  @Override
  public void updateFeaturePosition(MapFactory.CircleFeature feature) {
    Polygon polygon = (Polygon) overlayOf(feature);
    if (polygon != null) {
      // The circle is drawn as a polygon of points around the centre at the feature's radius,
      // which osmdroid takes in meters.
      polygon.setPoints(Polygon.pointsAsCircle(new GeoPoint(feature.Latitude(), feature.Longitude()), feature.Radius()));
      polygon.setDraggable(feature.Draggable());
      mapView.invalidate();
    }
  }

  @Override
  public void updateFeaturePosition(MapFactory.RectangleFeature feature) {
    Polygon polygon = (Polygon) overlayOf(feature);
    if (polygon != null) {
      // osmdroid's BoundingBox takes north, east, south, west in that order, which is why the
      // arguments are arranged this way.
      polygon.setPoints(Polygon.pointsAsRect(new BoundingBox(feature.NorthLatitude(), feature.EastLongitude(),
          feature.SouthLatitude(), feature.WestLongitude())));
      polygon.setDraggable(feature.Draggable());
      mapView.invalidate();
    }
  }

  @Override
  public void updateFeaturePosition(MapFactory.MapElement element) {
    for (MapFactory.FeatureBase feature : element.getFeatures()) {
      updateFeaturePosition(feature);
    }
  }

  /** The feature's overlay, with its title and description brought up to date. */
  private OverlayWithIW overlayOf(MapFactory.FeatureBase feature) {
    // Every position update goes through here, which is how titles and descriptions stay current.
    OverlayWithIW overlay = featureOverlays.get(feature);
    if (overlay != null) {
      overlay.setTitle(feature.Title());
      overlay.setSnippet(feature.Description());
    }
    return overlay;
  }

  @Override
  public void updateFeatureStroke(MapFactory.FeatureBase feature) {
    OverlayWithIW overlay = featureOverlays.get(feature);
    if (overlay != null) {
      // The cast assumes every feature added here has a stroke; one that does not would throw a
      // ClassCastException.
      overlay.accept(new MapOverlayStyler(this, (MapFactory.HasStroke) feature));
    }
  }

  @Override
  public void updateFeatureStroke(MapFactory.MarkerFeature feature) {
    updateFeatureStroke((MapFactory.FeatureBase) feature);
  }

  @Override
  public void updateFeatureFill(MapFactory.FeatureBase feature) {
    OverlayWithIW overlay = featureOverlays.get(feature);
    if (overlay != null) {
      // Only valid for fill-colour features; addOverlay guards the call, and any other feature
      // would throw on the cast.
      overlay.accept(new MarkerIconLoader(this, (MapFactory.FillColorFeature) feature));
    }
  }

  @Override
  public void updateFeatureFill(MapFactory.MarkerFeature feature) {
    updateFeatureFill((MapFactory.FeatureBase) feature);
  }

  @Override
  public void updateFeatureFill(MapFactory.PolygonFeature feature) {
    updateFeatureFill((MapFactory.FeatureBase) feature);
  }

  // Marker icons

  /** The marker's image, or the default pin if it has none or it can't be loaded. */
  void getMarkerDrawable(MapFactory.MarkerFeature marker, AsyncCallbackPair callback) {
    String asset = marker.ImageAsset();
    // A missing or empty asset gets the drawn pin synchronously; otherwise the image loads
    // asynchronously and the callback fires later.
    if (asset == null || asset.isEmpty()) {
      callback.onSuccess(getDefaultMarkerDrawable(marker));
    } else {
      MediaUtil.getBitmapDrawableAsync(form, asset, new BitmapDrawableCallback(this, callback, marker));
    }
  }

  /** A pin in the marker's fill and stroke colors: a round head over a point at the bottom. */
  Drawable getDefaultMarkerDrawable(MapFactory.MarkerFeature marker) {
    float density = form.deviceDensity();
    // Sizes are in device-independent units scaled by density, and a size of 0 or less falls back
    // to 20 by 32. For example, at density 2 with no size set, the bitmap is 40 by 64 pixels.
    int width = (int) ((marker.Width() > 0 ? marker.Width() : 20) * density);
    int height = (int) ((marker.Height() > 0 ? marker.Height() : 32) * density);
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    float stroke = marker.StrokeWidth() * density;
    // The circle is inset by the stroke width so the outline is not clipped. With width 40 and a
    // 2-pixel stroke, the radius is 18 around the point (20,20).
    float radius = width / 2f - stroke;
    Path pin = new Path();
    pin.addCircle(width / 2f, width / 2f, radius, Path.Direction.CW);
    // The point is a triangle from the circle's left edge down to the bottom centre and up to its
    // right edge; at 40 by 64 with a 2-pixel stroke that is (2,20), (20,62), (38,20).
    pin.moveTo(stroke, width / 2f);
    pin.lineTo(width / 2f, height - stroke);
    pin.lineTo(width - stroke, width / 2f);
    pin.close();
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(marker.FillColor());
    // The same path is filled first and then outlined, so the stroke draws on top of the fill.
    canvas.drawPath(pin, paint);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(stroke);
    paint.setColor(marker.StrokeColor());
    canvas.drawPath(pin, paint);
    return new BitmapDrawable(form.getResources(), bitmap);
  }

  // Parts of the map view

  /** The map view, which keeps where the last touch came down. */
  static class CustomMapView extends MapView {
    float touchX;
    float touchY;

    CustomMapView(Context context) {
      super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
      // The position is recorded only on the first finger down; the event always continues to the
      // map view.
      if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
        touchX = event.getX();
        touchY = event.getY();
      }
      return super.onTouchEvent(event);
    }
  }

  /** Below every other overlay: taps that no feature took are the map's. */
  private class MapTapEvents extends Overlay {
    @Override
    public boolean onSingleTapConfirmed(MotionEvent event, MapView mapView) {
      GeoPoint point = getTapLocation(event, mapView);
      for (MapFactory.MapEventListener listener : new ArrayList<>(eventListeners)) {
        listener.onSingleTap(point.getLatitude(), point.getLongitude());
      }
      // Returning true consumes the tap, so no later overlay or map handler acts on it.
      return true;
    }

    /** Zooming in on a double tap is left to the map view unless zooming is off. */
    @Override
    public boolean onDoubleTap(MotionEvent event, MapView mapView) {
      GeoPoint point = getTapLocation(event, mapView);
      for (MapFactory.MapEventListener listener : new ArrayList<>(eventListeners)) {
        listener.onDoubleTap(point.getLatitude(), point.getLongitude());
      }
      // Returning true consumes the event, which stops the map view from zooming; listeners are
      // told of the double tap either way.
      return !zoomEnabled;
    }

    @Override
    public boolean onLongPress(MotionEvent event, MapView mapView) {
      GeoPoint point = getTapLocation(event, mapView);
      for (MapFactory.MapEventListener listener : new ArrayList<>(eventListeners)) {
        listener.onLongPress(point.getLatitude(), point.getLongitude());
      }
      return true;
    }
  }

  /** The compass in the top right corner; its size goes with the screen's density. */
  static class TappableCompassOverlay extends Overlay {
    protected final float mScale;

    TappableCompassOverlay(Context context, MapView mapView) {
      // The screen density is read once here at construction.
      mScale = context.getResources().getDisplayMetrics().density;
    }
  }

  /** The user's place, from the location provider. */
  static class LocationOverlayBase extends Overlay {
    final IMyLocationProvider provider;
    final float density;

    LocationOverlayBase(IMyLocationProvider provider, MapView mapView) {
      this.provider = provider;
      this.density = mapView.getContext().getResources().getDisplayMetrics().density;
    }
  }

  /** A polygon whose outline and holes are read apart. */
  static class PolygonWithHoles extends Polygon {
    PolygonWithHoles(MapView mapView) {
      super(mapView);
    }

    List<GeoPoint> getOuterPoints() {
      return getPoints();
    }

    List<List<GeoPoint>> getHolePoints() {
      return getHoles();
    }
  }

  /** Copies the map view's points into new GeoPoints for the features. */
  static final class PolylinePointsConverter {
    private PolylinePointsConverter() {
    }

    /**
     * Each call builds a new GeoPoint holding only the latitude and longitude.
     */
    static GeoPoint toGeoPoint(IGeoPoint point) {
      return new GeoPoint(point.getLatitude(), point.getLongitude());
    }

    static List<GeoPoint> convert(List<? extends IGeoPoint> points) {
      List<GeoPoint> copies = new ArrayList<>(points.size());
      for (IGeoPoint point : points) {
        copies.add(toGeoPoint(point));
      }
      return copies;
    }
  }

  /** Takes the location sensor's fixes while the user is shown and the screen is not paused. */
  class UserLocationProvider implements IMyLocationProvider, LocationSensorListener {
    /**
     * Set by setShowUser and separate from running, which start and pause toggle.
     */
    boolean enabled;
    private boolean running;
    private Location lastFix;

    void start() {
      running = true;
    }

    void pause() {
      running = false;
    }

    @Override
    public void onLocationChanged(Location location) {
      // Fixes that arrive while paused are dropped rather than queued; the map redraws only for a
      // fix it kept.
      if (running) {
        lastFix = location;
        mapView.invalidate();
      }
    }

    @Override
    public Location getLastKnownLocation() {
      // Null until the first fix arrives while running.
      return lastFix;
    }
  }
}
