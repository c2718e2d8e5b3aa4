/*
 * Turns osmdroid polygon taps into map feature events. A click notifies every listener and, if the
 * feature enables its infobox, opens the info window at the tap point. A long click only notifies
 * the listeners.
 */
package com.google.appinventor.components.runtime;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

class PolygonClickListener implements org.osmdroid.views.overlay.Polygon.OnClickListener {
  final OsmMapController overlay;
  final MapFactory.FeatureBase feature;

  PolygonClickListener(OsmMapController overlay, MapFactory.FeatureBase feature) {
    this.overlay = overlay;
    this.feature = feature;
  }

  @Override
  public boolean onClick(org.osmdroid.views.overlay.Polygon polygon, MapView mapView, GeoPoint eventPos) {
    for (MapFactory.MapEventListener observer : this.overlay.eventListeners) {
      observer.onFeatureClick(this.feature);
    }
    if (this.feature.EnableInfobox()) {
      polygon.showInfoWindow(eventPos);
    }
    // Returning true marks the tap as handled by this polygon.
    return true;
  }

  @Override
  public boolean onLongClick(org.osmdroid.views.overlay.Polygon polygon, MapView mapView, GeoPoint eventPos) {
    for (MapFactory.MapEventListener observer : this.overlay.eventListeners) {
      observer.onFeatureLongPress(this.feature);
    }
    return true;
  }
}
