package com.google.appinventor.components.runtime;

import org.osmdroid.views.MapView;

/**
 * Tells the map's listeners of a click on a marker, and opens its info window when the marker
 * has one.
 */
class MarkerClickListener implements org.osmdroid.views.overlay.Marker.OnMarkerClickListener {
  final MarkerCreateCallback owner;

  MarkerClickListener(MarkerCreateCallback owner) {
    this.owner = owner;
  }

  @Override
  public boolean onMarkerClick(org.osmdroid.views.overlay.Marker marker, MapView mapView) {
    for (MapFactory.MapEventListener listener : owner.parentContainer.eventListeners) {
      listener.onFeatureClick(owner.marker);
    }
    if (owner.marker.EnableInfobox()) {
      marker.showInfoWindow();
    }
    return true;
  }
}
