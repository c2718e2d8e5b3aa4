// Stand-in for osmdroid (a map renderer, not served as a usable jar): a point on the earth, with
// great-circle distance and destination on osmdroid's sphere of radius 6378137 m.
package org.osmdroid.util;

import org.osmdroid.api.IGeoPoint;

public class GeoPoint implements IGeoPoint {
  public static final double RADIUS_EARTH_METERS = 6378137;

  private double latitude;
  private double longitude;

  public GeoPoint(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }

  @Override
  public double getLatitude() {
    return latitude;
  }

  @Override
  public double getLongitude() {
    return longitude;
  }

  /** Great-circle (haversine) distance in meters. */
  public double distanceToAsDouble(IGeoPoint other) {
    double lat1 = Math.toRadians(latitude);
    double lat2 = Math.toRadians(other.getLatitude());
    double dLat = lat2 - lat1;
    double dLon = Math.toRadians(other.getLongitude() - longitude);
    double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
        + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
    return 2 * RADIUS_EARTH_METERS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
  }

  /** The point reached going the distance (meters) along the bearing (degrees). */
  public GeoPoint destinationPoint(double distance, double bearing) {
    double d = distance / RADIUS_EARTH_METERS;
    double b = Math.toRadians(bearing);
    double lat1 = Math.toRadians(latitude);
    double lon1 = Math.toRadians(longitude);
    double lat2 = Math.asin(Math.sin(lat1) * Math.cos(d) + Math.cos(lat1) * Math.sin(d) * Math.cos(b));
    double lon2 = lon1 + Math.atan2(Math.sin(b) * Math.sin(d) * Math.cos(lat1),
        Math.cos(d) - Math.sin(lat1) * Math.sin(lat2));
    return new GeoPoint(Math.toDegrees(lat2), (Math.toDegrees(lon2) + 540) % 360 - 180);
  }
}
