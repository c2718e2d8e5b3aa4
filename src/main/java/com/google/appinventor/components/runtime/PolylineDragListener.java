package com.google.appinventor.components.runtime;

import org.osmdroid.views.overlay.Polyline;

class PolylineDragListener implements Polyline.OnDragListener {
    PolylineDragListener(MapOverlayController featureContainer, MapTypes.LineFeature feature) {
        this.owner = featureContainer;
        this.feature = feature;
    }

    @Override
    public void onDrag(Polyline polyline) {
        for (MapTypes.FeatureEventListener listener : owner.eventListeners) {
            listener.onFeatureDrag(feature);
        }
    }

    @Override
    public void onDragEnd(Polyline polyline) {
        // Points are copied into the feature before listeners hear that the drag stopped, so they
        // read the final positions.
        feature.updatePoints(MapOverlayController.PointConverter.convertPoints(polyline.getPoints()));
        for (MapTypes.FeatureEventListener listener : owner.eventListeners) {
            listener.onFeatureStopDrag(feature);
        }
    }

    @Override
    public void onDragStart(Polyline polyline) {
        // Every listener is told for each event; the polyline argument is not used, only the
        // stored feature.
        for (MapTypes.FeatureEventListener listener : owner.eventListeners) {
            listener.onFeatureStartDrag(feature);
        }
    }

    final MapOverlayController owner;
    final MapTypes.LineFeature feature;
}
