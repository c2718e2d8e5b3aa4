// Stand-in for osmdroid (a map renderer, not served as a usable jar): the common part of polygons
// and polylines: their points, clicks on them, and dragging a draggable one with the finger after
// a long press (every point moves by the finger's pixels).
package org.osmdroid.views.overlay;

import android.view.MotionEvent;
import java.util.ArrayList;
import java.util.List;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;

public abstract class PolyOverlayWithIW extends OverlayWithIW {
  /** Polygon's and Polyline's OnClickListener, which take the shape as its own type. */
  public interface ClickListener<T> {
    boolean onClick(T shape, MapView mapView, GeoPoint eventPos);

    boolean onLongClick(T shape, MapView mapView, GeoPoint eventPos);
  }

  /** Polygon's and Polyline's OnDragListener. */
  public interface DragListener<T> {
    void onDrag(T shape);

    void onDragEnd(T shape);

    void onDragStart(T shape);
  }

  protected List<GeoPoint> points = new ArrayList<>();
  ClickListener clickListener;
  DragListener dragListener;
  private boolean draggable;
  private boolean dragging;
  private float lastX;
  private float lastY;

  public List<GeoPoint> getPoints() {
    return points;
  }

  public void setPoints(List<GeoPoint> points) {
    this.points = new ArrayList<>(points);
  }

  public void setDraggable(boolean draggable) {
    this.draggable = draggable;
  }

  public void showInfoWindow(GeoPoint location) {
    showInfoWindow();
  }

  /** Whether the view's pixel (x, y) falls on this shape. */
  protected abstract boolean contains(float x, float y, MapView mapView);

  protected static List<GeoPoint> translate(List<GeoPoint> points, Projection projection, double dx, double dy) {
    List<GeoPoint> moved = new ArrayList<>();
    for (GeoPoint point : points) {
      moved.add(projection.translate(point, dx, dy));
    }
    return moved;
  }

  /** Moves the shape by (dx, dy) pixels. */
  protected void translate(Projection projection, double dx, double dy) {
    points = translate(points, projection, dx, dy);
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent event, MapView mapView) {
    if (!contains(event.getX(), event.getY(), mapView)) {
      return false;
    }
    GeoPoint location = (GeoPoint) mapView.getProjection().fromPixels((int) event.getX(), (int) event.getY());
    if (clickListener != null) {
      return clickListener.onClick(this, mapView, location);
    }
    showInfoWindow(location);
    return true;
  }

  @Override
  public boolean onLongPress(MotionEvent event, MapView mapView) {
    if (!contains(event.getX(), event.getY(), mapView)) {
      return false;
    }
    if (!draggable) {
      return clickListener != null && clickListener.onLongClick(this, mapView,
          (GeoPoint) mapView.getProjection().fromPixels((int) event.getX(), (int) event.getY()));
    }
    dragging = true;
    lastX = event.getX();
    lastY = event.getY();
    if (dragListener != null) {
      dragListener.onDragStart(this);
    }
    return true;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event, MapView mapView) {
    if (!dragging) {
      return false;
    }
    int action = event.getActionMasked();
    if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
      translate(mapView.getProjection(), event.getX() - lastX, event.getY() - lastY);
      lastX = event.getX();
      lastY = event.getY();
      mapView.invalidate();
    }
    if (action == MotionEvent.ACTION_MOVE && dragListener != null) {
      dragListener.onDrag(this);
    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
      dragging = false;
      if (dragListener != null) {
        dragListener.onDragEnd(this);
      }
    }
    return true;
  }

  /** Whether (x, y) lies inside the ring, on the view's pixels (even-odd rule). */
  protected static boolean ringContains(List<GeoPoint> ring, float x, float y, Projection projection) {
    boolean inside = false;
    for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
      double[] a = projection.toPixelsDouble(ring.get(i));
      double[] b = projection.toPixelsDouble(ring.get(j));
      if ((a[1] > y) != (b[1] > y) && x < (b[0] - a[0]) * (y - a[1]) / (b[1] - a[1]) + a[0]) {
        inside = !inside;
      }
    }
    return inside;
  }
}
