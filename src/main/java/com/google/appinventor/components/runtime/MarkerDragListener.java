package com.google.appinventor.components.runtime;

import org.osmdroid.api.IGeoPoint;

class MarkerDragListener implements org.osmdroid.views.overlay.Marker.OnMarkerDragListener {
  final MarkerCreateCallback markerFeature;

  MarkerDragListener(MarkerCreateCallback markerFeature) {
    this.markerFeature = markerFeature;
  }

  @Override
  public void onMarkerDrag(org.osmdroid.views.overlay.Marker marker1) {
    for (MapFactory.MapEventListener observer : this.markerFeature.parentContainer.eventListeners) {
      observer.onFeatureDrag(this.markerFeature.marker);
    }
  }

  @Override
  public void onMarkerDragEnd(org.osmdroid.views.overlay.Marker marker1) {
    IGeoPoint position = OsmMapController.PolylinePointsConverter.toGeoPoint(marker1.getPosition());
    this.markerFeature.marker.updateLocation(position.getLatitude(), position.getLongitude());
    for (MapFactory.MapEventListener observer : this.markerFeature.parentContainer.eventListeners) {
      observer.onFeatureStopDrag(this.markerFeature.marker);
    }
  }

  @Override
  public void onMarkerDragStart(org.osmdroid.views.overlay.Marker marker1) {
    for (MapFactory.MapEventListener observer : this.markerFeature.parentContainer.eventListeners) {
      observer.onFeatureStartDrag(this.markerFeature.marker);
    }
  }
}
