// Stand-in for osmdroid (a map renderer, not served as a usable jar): turns points into a map
// view's pixels and back, in the web Mercator projection with 256-pixel tiles, the map turned by
// its orientation about the view's center.
package org.osmdroid.views;

import android.graphics.Point;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.GeoPoint;

public class Projection {
  public static final double MAX_LATITUDE = 85.05112877980659;

  private final double worldSize;
  private final double centerX;
  private final double centerY;
  private final int width;
  private final int height;
  private final double cos;
  private final double sin;

  Projection(double zoomLevel, IGeoPoint center, int width, int height, float orientation) {
    worldSize = 256 * Math.pow(2, zoomLevel);
    centerX = longitudeToX(center.getLongitude());
    centerY = latitudeToY(center.getLatitude());
    this.width = width;
    this.height = height;
    cos = Math.cos(Math.toRadians(orientation));
    sin = Math.sin(Math.toRadians(orientation));
  }

  private double longitudeToX(double longitude) {
    return (longitude + 180) / 360 * worldSize;
  }

  private double latitudeToY(double latitude) {
    double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
    return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * worldSize;
  }

  /** The view's pixel (x, y) of the point, as doubles. */
  public double[] toPixelsDouble(IGeoPoint point) {
    double dx = longitudeToX(point.getLongitude()) - centerX;
    double dy = latitudeToY(point.getLatitude()) - centerY;
    return new double[] {width / 2.0 + dx * cos - dy * sin, height / 2.0 + dx * sin + dy * cos};
  }

  /** The point at the view's pixel (x, y), as doubles. */
  public GeoPoint fromPixelsDouble(double x, double y) {
    double sx = x - width / 2.0;
    double sy = y - height / 2.0;
    double wx = centerX + sx * cos + sy * sin;
    double wy = centerY - sx * sin + sy * cos;
    double longitude = wx / worldSize * 360 - 180;
    double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / worldSize))));
    return new GeoPoint(latitude, longitude);
  }

  public Point toPixels(IGeoPoint point, Point reuse) {
    double[] xy = toPixelsDouble(point);
    Point out = reuse == null ? new Point() : reuse;
    out.set((int) Math.round(xy[0]), (int) Math.round(xy[1]));
    return out;
  }

  public IGeoPoint fromPixels(int x, int y) {
    return fromPixelsDouble(x, y);
  }

  /** The point moved by (dx, dy) pixels on the view. */
  public GeoPoint translate(IGeoPoint point, double dx, double dy) {
    double[] xy = toPixelsDouble(point);
    return fromPixelsDouble(xy[0] + dx, xy[1] + dy);
  }
}
