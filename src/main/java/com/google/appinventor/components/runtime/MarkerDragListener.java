/*
 * Forwards osmdroid drag callbacks for one marker to every event listener of the owner's parent
 * map. Each notice reports the owner's marker rather than the osmdroid object passed in. Only the
 * end of a drag copies the osmdroid marker's final position into the owner's marker.
 */
package com.google.appinventor.components.runtime;

import org.osmdroid.api.IGeoPoint;

class MarkerDragListener implements org.osmdroid.views.overlay.Marker.OnMarkerDragListener {
  final MarkerCreateCallback owner;

  MarkerDragListener(MarkerCreateCallback owner) {
    this.owner = owner;
  }

  @Override
  public void onMarkerDrag(org.osmdroid.views.overlay.Marker marker) {
    for (MapFactory.MapEventListener observer : this.owner.parentContainer.eventListeners) {
      observer.onFeatureDrag(this.owner.marker);
    }
  }

  @Override
  public void onMarkerDragEnd(org.osmdroid.views.overlay.Marker marker) {
    IGeoPoint position = OsmMapController.PolylinePointsConverter.toGeoPoint(marker.getPosition());
    // The position is copied before the stop notices go out, so listeners read the location where
    // the marker was dropped.
    this.owner.marker.updateLocation(position.getLatitude(), position.getLongitude());
    for (MapFactory.MapEventListener observer : this.owner.parentContainer.eventListeners) {
      observer.onFeatureStopDrag(this.owner.marker);
    }
  }

  @Override
  public void onMarkerDragStart(org.osmdroid.views.overlay.Marker marker) {
    for (MapFactory.MapEventListener observer : this.owner.parentContainer.eventListeners) {
      observer.onFeatureStartDrag(this.owner.marker);
    }
  }
}
