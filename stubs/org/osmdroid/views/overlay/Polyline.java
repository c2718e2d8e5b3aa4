// Stand-in for osmdroid (a map renderer, not served as a usable jar): a line through points; taps
// near it are clicks, and a draggable one moves with the finger after a long press.
package org.osmdroid.views.overlay;

import java.util.List;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;

public class Polyline extends PolyOverlayWithIW {
  public interface OnClickListener extends ClickListener<Polyline> {
  }

  public interface OnDragListener extends DragListener<Polyline> {
  }

  private float width = 10;

  public Polyline(MapView mapView) {
  }

  public void setColor(int color) {
  }

  public void setWidth(float width) {
    this.width = width;
  }

  public void setOnClickListener(OnClickListener listener) {
    clickListener = listener;
  }

  public void setOnDragListener(OnDragListener listener) {
    dragListener = listener;
  }

  /** A tap counts within half the line's width plus 8 pixels of a segment. */
  @Override
  protected boolean contains(float x, float y, MapView mapView) {
    Projection projection = mapView.getProjection();
    double tolerance = width / 2 + 8;
    List<GeoPoint> line = points;
    for (int i = 0; i + 1 < line.size(); i++) {
      double[] a = projection.toPixelsDouble(line.get(i));
      double[] b = projection.toPixelsDouble(line.get(i + 1));
      double dx = b[0] - a[0];
      double dy = b[1] - a[1];
      double lengthSquared = dx * dx + dy * dy;
      double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, ((x - a[0]) * dx + (y - a[1]) * dy) / lengthSquared));
      if (Math.hypot(x - (a[0] + t * dx), y - (a[1] + t * dy)) <= tolerance) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void accept(OverlayWithIWVisitor visitor) {
    visitor.visit(this);
  }
}
