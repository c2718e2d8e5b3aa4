package com.google.appinventor.components.runtime;

import android.graphics.Point;
import android.view.MotionEvent;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.mylocation.IMyLocationProvider;

class MapTapOverlay extends FeatureOwner.LocationOverlayBase {
  final FeatureOwner map;
  MapTapOverlay(FeatureOwner map, IMyLocationProvider myLocationProvider, MapView mapView) {
    super(myLocationProvider, mapView);
    this.map = map;
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent e, MapView mapView) {
    if (isEnabled()) {
      Point point = this.map.touchState.lastTouch;
      double distance = FeatureOwner.distance(point.x, point.y, e.getX(), e.getY());
      if (distance < 20.0F * this.density) {
        GeoPoint gp = FeatureOwner.toGeoPoint(e, mapView);
        for (MapInterfaces.FeatureDragObserver observer : map.observers) {
          observer.onUserSingleTap(gp.getLatitude(), gp.getLongitude());
        }
        return true;
      }
    }
    return false;
  }
}
