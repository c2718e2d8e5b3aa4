// Stand-in for osmdroid (a map renderer, not served as a usable jar): a map view that keeps its
// center, zoom, orientation, tile source and overlays, and hands touches to its overlays (top
// first) and gestures: single tap, double tap (zooms in), long press and scroll (pans). It draws
// no tiles.
package org.osmdroid.views;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.api.IMapController;
import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;
import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Overlay;

public class MapView extends View {
  private final List<Overlay> overlays = new ArrayList<>();
  private final List<MapListener> mapListeners = new ArrayList<>();
  private final IMapController controller = new Controller();
  private final GestureDetector gestures;
  private GeoPoint center = new GeoPoint(0.0, 0.0);
  private double zoomLevel = 0;
  private double minZoomLevel = 0;
  private double maxZoomLevel = 20;
  private float orientation;
  private boolean scrollable = true;
  private XYTileSource tileSource;

  public MapView(Context context) {
    super(context);
    gestures = new GestureDetector(context, new Gestures());
  }

  public IMapController getController() {
    return controller;
  }

  public List<Overlay> getOverlays() {
    return overlays;
  }

  public void addMapListener(MapListener listener) {
    mapListeners.add(listener);
  }

  public Projection getProjection() {
    return new Projection(zoomLevel, center, getWidth(), getHeight(), orientation);
  }

  public IGeoPoint getMapCenter() {
    return center;
  }

  public double getZoomLevelDouble() {
    return zoomLevel;
  }

  public boolean canZoomIn() {
    return zoomLevel < maxZoomLevel;
  }

  public boolean canZoomOut() {
    return zoomLevel > minZoomLevel;
  }

  public float getMapOrientation() {
    return orientation;
  }

  public void setMapOrientation(float degrees) {
    orientation = degrees;
    invalidate();
  }

  public boolean isScrollable() {
    return scrollable;
  }

  public void setScrollable(boolean scrollable) {
    this.scrollable = scrollable;
  }

  public XYTileSource getTileSource() {
    return tileSource;
  }

  /** Also takes the source's zoom range. */
  public void setTileSource(XYTileSource source) {
    tileSource = source;
    minZoomLevel = source.getMinimumZoomLevel();
    maxZoomLevel = source.getMaximumZoomLevel();
    controller.setZoom(zoomLevel);
  }

  /** The box that the view shows (of its unturned corners). */
  public BoundingBox getBoundingBox() {
    Projection projection = getProjection();
    List<IGeoPoint> corners = new ArrayList<>();
    corners.add(projection.fromPixels(0, 0));
    corners.add(projection.fromPixels(getWidth(), 0));
    corners.add(projection.fromPixels(0, getHeight()));
    corners.add(projection.fromPixels(getWidth(), getHeight()));
    return BoundingBox.fromGeoPoints(corners);
  }

  /** Centers the box and takes the highest zoom level at which it fits the view. */
  public void zoomToBoundingBox(BoundingBox box, boolean animated) {
    double north = Math.toRadians(Math.min(Projection.MAX_LATITUDE, box.getLatNorth()));
    double south = Math.toRadians(Math.max(-Projection.MAX_LATITUDE, box.getLatSouth()));
    double yNorth = Math.log(Math.tan(north) + 1 / Math.cos(north));
    double ySouth = Math.log(Math.tan(south) + 1 / Math.cos(south));
    double lonFraction = box.getLongitudeSpan() / 360;
    double latFraction = (yNorth - ySouth) / (2 * Math.PI);
    double zoom = Math.min(Math.log(getWidth() / (256 * lonFraction)), Math.log(getHeight() / (256 * latFraction)))
        / Math.log(2);
    double centerLatitude = Math.toDegrees(Math.atan(Math.sinh((yNorth + ySouth) / 2)));
    controller.animateTo(new GeoPoint(centerLatitude, box.getCenterLongitude()), zoom, animated ? 0L : null);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    for (int i = overlays.size() - 1; i >= 0; i--) {
      if (overlays.get(i).onTouchEvent(event, this)) {
        return true;
      }
    }
    gestures.onTouchEvent(event);
    return true;
  }

  private void moved() {
    invalidate();
    for (MapListener listener : new ArrayList<>(mapListeners)) {
      listener.onScroll(new ScrollEvent(this));
    }
  }

  private class Controller implements IMapController {
    @Override
    public void setZoom(double level) {
      double clamped = Math.max(minZoomLevel, Math.min(maxZoomLevel, level));
      if (clamped != zoomLevel) {
        zoomLevel = clamped;
        invalidate();
        for (MapListener listener : new ArrayList<>(mapListeners)) {
          listener.onZoom(new ZoomEvent(MapView.this, zoomLevel));
        }
      }
    }

    @Override
    public void setCenter(IGeoPoint point) {
      center = new GeoPoint(point.getLatitude(), point.getLongitude());
      moved();
    }

    @Override
    public boolean zoomIn() {
      boolean can = canZoomIn();
      // Zooms a whole level at once in this stub, whereas osmdroid's controller animates the zoom;
      // zoomOut below acts the same way.
      setZoom(zoomLevel + 1);
      return can;
    }

    @Override
    public boolean zoomOut() {
      boolean can = canZoomOut();
      setZoom(zoomLevel - 1);
      return can;
    }

    @Override
    public void animateTo(IGeoPoint point, Double level, Long speed) {
      if (level != null) {
        setZoom(level);
      }
      setCenter(point);
    }
  }

  private class Gestures extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onDown(MotionEvent event) {
      return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
      for (int i = overlays.size() - 1; i >= 0; i--) {
        if (overlays.get(i).onSingleTapConfirmed(event, MapView.this)) {
          return true;
        }
      }
      return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
      for (int i = overlays.size() - 1; i >= 0; i--) {
        if (overlays.get(i).onDoubleTap(event, MapView.this)) {
          return true;
        }
      }
      // Zooms in keeping the current center, unlike osmdroid, which zooms in about the tapped
      // pixel.
      return controller.zoomIn();
    }

    @Override
    public void onLongPress(MotionEvent event) {
      for (int i = overlays.size() - 1; i >= 0; i--) {
        if (overlays.get(i).onLongPress(event, MapView.this)) {
          return;
        }
      }
    }

    @Override
    public boolean onScroll(MotionEvent first, MotionEvent event, float distanceX, float distanceY) {
      if (!scrollable) {
        return false;
      }
      center = getProjection().fromPixelsDouble(getWidth() / 2.0 + distanceX, getHeight() / 2.0 + distanceY);
      moved();
      return true;
    }
  }
}
