// Stand-in for osmdroid (a map renderer, not served as a usable jar): a latitude/longitude box.
package org.osmdroid.util;

import java.util.List;
import org.osmdroid.api.IGeoPoint;

public class BoundingBox {
  private final double north;
  private final double east;
  private final double south;
  private final double west;

  public BoundingBox(double north, double east, double south, double west) {
    this.north = north;
    this.east = east;
    this.south = south;
    this.west = west;
  }

  /** The smallest box holding all the points. */
  public static BoundingBox fromGeoPoints(List<? extends IGeoPoint> points) {
    double north = -90, south = 90, east = -180, west = 180;
    for (IGeoPoint point : points) {
      north = Math.max(north, point.getLatitude());
      south = Math.min(south, point.getLatitude());
      east = Math.max(east, point.getLongitude());
      west = Math.min(west, point.getLongitude());
    }
    return new BoundingBox(north, east, south, west);
  }

  public double getLatNorth() {
    return north;
  }

  public double getLatSouth() {
    return south;
  }

  public double getLonEast() {
    return east;
  }

  public double getLonWest() {
    return west;
  }

  /**
   * A plain average, unlike osmdroid, which moves the center 180 degrees round when east is less
   * than west, as for a box across the 180th meridian.
   */
  public double getCenterLongitude() {
    return (east + west) / 2;
  }

  public double getLongitudeSpan() {
    return Math.abs(east - west);
  }
}
