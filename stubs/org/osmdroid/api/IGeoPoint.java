// Stand-in for osmdroid (a map renderer, not served as a usable jar): a point's latitude and longitude.
package org.osmdroid.api;

public interface IGeoPoint {
  double getLatitude();

  double getLongitude();
}
