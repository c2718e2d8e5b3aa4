package com.google.appinventor.components.runtime;

import org.osmdroid.api.IGeoPoint;

class MarkerDragListener implements org.osmdroid.views.overlay.Marker.OnMarkerDragListener {
  final MarkerCreateCallback markerFeature;

  MarkerDragListener(MarkerCreateCallback markerFeature) {
    this.markerFeature = markerFeature;
  }

  @Override
  public void onMarkerDrag(org.osmdroid.views.overlay.Marker marker1) {
    for (MapInterfaces.FeatureDragObserver observer : this.markerFeature.owner.observers) {
      observer.onFeatureDrag(this.markerFeature.feature);
    }
  }

  @Override
  public void onMarkerDragEnd(org.osmdroid.views.overlay.Marker marker1) {
    IGeoPoint position = FeatureOwner.PolylinePointsConverter.toGeoPoint(marker1.getPosition());
    this.markerFeature.feature.updateLocation(position.getLatitude(), position.getLongitude());
    for (MapInterfaces.FeatureDragObserver observer : this.markerFeature.owner.observers) {
      observer.onFeatureStopDrag(this.markerFeature.feature);
    }
  }

  @Override
  public void onMarkerDragStart(org.osmdroid.views.overlay.Marker marker1) {
    for (MapInterfaces.FeatureDragObserver observer : this.markerFeature.owner.observers) {
      observer.onFeatureStartDrag(this.markerFeature.feature);
    }
  }
}
