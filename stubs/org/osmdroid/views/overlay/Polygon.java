// Stand-in for osmdroid (a map renderer, not served as a usable jar): a filled shape with holes;
// taps inside it are clicks, and a draggable one moves with the finger after a long press.
package org.osmdroid.views.overlay;

import java.util.ArrayList;
import java.util.List;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;

public class Polygon extends PolyOverlayWithIW {
  public interface OnClickListener extends ClickListener<Polygon> {
  }

  public interface OnDragListener extends DragListener<Polygon> {
  }

  private List<List<GeoPoint>> holes = new ArrayList<>();

  public Polygon(MapView mapView) {
  }

  /** 60 points around the center, every 6 degrees from north, at the radius (meters). */
  public static ArrayList<GeoPoint> pointsAsCircle(GeoPoint center, double radiusInMeters) {
    ArrayList<GeoPoint> circle = new ArrayList<>(60);
    for (int bearing = 0; bearing < 360; bearing += 6) {
      circle.add(center.destinationPoint(radiusInMeters, bearing));
    }
    return circle;
  }

  /** The box's corners: north-west, north-east, south-east, south-west. */
  public static ArrayList<GeoPoint> pointsAsRect(BoundingBox box) {
    ArrayList<GeoPoint> corners = new ArrayList<>(4);
    corners.add(new GeoPoint(box.getLatNorth(), box.getLonWest()));
    corners.add(new GeoPoint(box.getLatNorth(), box.getLonEast()));
    corners.add(new GeoPoint(box.getLatSouth(), box.getLonEast()));
    corners.add(new GeoPoint(box.getLatSouth(), box.getLonWest()));
    return corners;
  }

  public List<List<GeoPoint>> getHoles() {
    return holes;
  }

  public void setHoles(List<? extends List<GeoPoint>> holes) {
    this.holes = new ArrayList<>();
    for (List<GeoPoint> hole : holes) {
      this.holes.add(new ArrayList<>(hole));
    }
  }

  /**
   * This setter and the two stroke setters below ignore their argument in this stub, since nothing
   * is drawn; osmdroid's store it in the fill or outline paint.
   */
  public void setFillColor(int color) {
  }

  public void setStrokeColor(int color) {
  }

  public void setStrokeWidth(float width) {
  }

  public void setOnClickListener(OnClickListener listener) {
    clickListener = listener;
  }

  public void setOnDragListener(OnDragListener listener) {
    dragListener = listener;
  }

  @Override
  protected void translate(Projection projection, double dx, double dy) {
    super.translate(projection, dx, dy);
    List<List<GeoPoint>> moved = new ArrayList<>();
    for (List<GeoPoint> hole : holes) {
      moved.add(translate(hole, projection, dx, dy));
    }
    holes = moved;
  }

  @Override
  protected boolean contains(float x, float y, MapView mapView) {
    Projection projection = mapView.getProjection();
    if (!ringContains(points, x, y, projection)) {
      return false;
    }
    for (List<GeoPoint> hole : holes) {
      if (ringContains(hole, x, y, projection)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public void accept(OverlayWithIWVisitor visitor) {
    visitor.visit(this);
  }
}
