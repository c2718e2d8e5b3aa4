/*
 * Location overlay that claims single taps landing near the user's own position marker. It
 * projects the provider's last fix to screen pixels and measures the distance to the tap. Within
 * 20 density-scaled pixels, it notifies every map event listener with the tapped coordinates and
 * consumes the event; otherwise the tap passes on.
 */
package com.google.appinventor.components.runtime;

import android.graphics.Point;
import android.location.Location;
import android.view.MotionEvent;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.mylocation.IMyLocationProvider;

class MapTapOverlay extends OsmMapController.LocationOverlayBase {
  final OsmMapController map;
  MapTapOverlay(OsmMapController map, IMyLocationProvider myLocationProvider, MapView mapView) {
    super(myLocationProvider, mapView);
    this.map = map;
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent e, MapView mapView) {
    // The user's place on screen is the provider's last fix; with no fix no tap is the user's.
    Location fix = this.provider.getLastKnownLocation();
    if (isEnabled() && fix != null) {
      Point point = mapView.getProjection().toPixels(new GeoPoint(fix.getLatitude(), fix.getLongitude()), null);
      double distance = OsmMapController.distance(point.x, point.y, e.getX(), e.getY());
      // On a density-2 screen the radius is 40 pixels, so a tap 30 pixels from the marker counts
      // and one 45 pixels away does not.
      if (distance < 20.0F * this.density) {
        // The coordinates sent to the listeners are where the finger landed, not the location fix
        // itself.
        GeoPoint gp = OsmMapController.getTapLocation(e, mapView);
        for (MapFactory.MapEventListener observer : map.eventListeners) {
          observer.onUserSingleTap(gp.getLatitude(), gp.getLongitude());
        }
        return true;
      }
    }
    // Returning false leaves the tap for other overlays and the map.
    return false;
  }
}
