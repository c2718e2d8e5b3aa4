// Stand-in for osmdroid (a map renderer, not served as a usable jar): an icon at a point; a tap on
// the icon is a click, and a long press on a draggable one drags it with the finger.
package org.osmdroid.views.overlay;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public class Marker extends OverlayWithIW {
  public static final float ANCHOR_CENTER = 0.5f;
  public static final float ANCHOR_LEFT = 0.0f;
  public static final float ANCHOR_TOP = 0.0f;
  public static final float ANCHOR_RIGHT = 1.0f;
  public static final float ANCHOR_BOTTOM = 1.0f;

  public interface OnMarkerClickListener {
    boolean onMarkerClick(Marker marker, MapView mapView);
  }

  public interface OnMarkerDragListener {
    void onMarkerDrag(Marker marker);

    void onMarkerDragEnd(Marker marker);

    void onMarkerDragStart(Marker marker);
  }

  private GeoPoint position = new GeoPoint(0.0, 0.0);
  private Drawable icon;
  private float anchorU = ANCHOR_CENTER;
  private float anchorV = ANCHOR_BOTTOM;
  private boolean draggable;
  private boolean dragging;
  private double dragOffsetX;
  private double dragOffsetY;
  private OnMarkerClickListener clickListener;
  private OnMarkerDragListener dragListener;

  /**
   * The icon stays null here, so taps and long presses miss the marker until setIcon is called;
   * osmdroid's constructor sets a default icon.
   */
  public Marker(MapView mapView) {
  }

  public GeoPoint getPosition() {
    return position;
  }

  public void setPosition(GeoPoint position) {
    this.position = new GeoPoint(position.getLatitude(), position.getLongitude());
  }

  public void setIcon(Drawable icon) {
    this.icon = icon;
  }

  public void setAnchor(float anchorU, float anchorV) {
    this.anchorU = anchorU;
    this.anchorV = anchorV;
  }

  public void setDraggable(boolean draggable) {
    this.draggable = draggable;
  }

  public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    clickListener = listener;
  }

  public void setOnMarkerDragListener(OnMarkerDragListener listener) {
    dragListener = listener;
  }

  /** Whether the event falls on the icon, placed by its anchor. */
  public boolean hitTest(MotionEvent event, MapView mapView) {
    if (icon == null) {
      return false;
    }
    Point point = mapView.getProjection().toPixels(position, null);
    float left = point.x - anchorU * icon.getIntrinsicWidth();
    float top = point.y - anchorV * icon.getIntrinsicHeight();
    return event.getX() >= left && event.getX() < left + icon.getIntrinsicWidth()
        && event.getY() >= top && event.getY() < top + icon.getIntrinsicHeight();
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent event, MapView mapView) {
    if (!hitTest(event, mapView)) {
      return false;
    }
    if (clickListener != null) {
      return clickListener.onMarkerClick(this, mapView);
    }
    // Only shows the info window; osmdroid's default click also pans the map to the marker.
    showInfoWindow();
    return true;
  }

  @Override
  public boolean onLongPress(MotionEvent event, MapView mapView) {
    if (!draggable || !hitTest(event, mapView)) {
      return false;
    }
    double[] anchor = mapView.getProjection().toPixelsDouble(position);
    dragOffsetX = event.getX() - anchor[0];
    dragOffsetY = event.getY() - anchor[1];
    dragging = true;
    if (dragListener != null) {
      dragListener.onMarkerDragStart(this);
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
      position = mapView.getProjection().fromPixelsDouble(event.getX() - dragOffsetX, event.getY() - dragOffsetY);
      mapView.invalidate();
    }
    if (action == MotionEvent.ACTION_MOVE && dragListener != null) {
      dragListener.onMarkerDrag(this);
    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
      dragging = false;
      if (dragListener != null) {
        dragListener.onMarkerDragEnd(this);
      }
    }
    return true;
  }

  @Override
  public void accept(OverlayWithIWVisitor visitor) {
    visitor.visit(this);
  }
}
