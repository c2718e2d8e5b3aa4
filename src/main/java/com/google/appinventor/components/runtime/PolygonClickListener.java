package com.google.appinventor.components.runtime;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

class PolygonClickListener implements org.osmdroid.views.overlay.Polygon.OnClickListener {
  final FeatureOwner overlay;
  final MapInterfaces.FeatureBase feature;

  PolygonClickListener(FeatureOwner overlay, MapInterfaces.FeatureBase feature) {
    this.overlay = overlay;
    this.feature = feature;
  }

  @Override
  public boolean onClick(org.osmdroid.views.overlay.Polygon polygon, MapView mapView, GeoPoint eventPos) {
    for (MapInterfaces.FeatureDragObserver observer : this.overlay.observers) {
      observer.onFeatureClick(this.feature);
    }
    if (this.feature.EnableInfobox()) {
      polygon.showInfoWindow(eventPos);
    }
    return true;
  }

  @Override
  public boolean onLongClick(org.osmdroid.views.overlay.Polygon polygon, MapView mapView, GeoPoint eventPos) {
    for (MapInterfaces.FeatureDragObserver observer : this.overlay.observers) {
      observer.onFeatureLongPress(this.feature);
    }
    return true;
  }
}
