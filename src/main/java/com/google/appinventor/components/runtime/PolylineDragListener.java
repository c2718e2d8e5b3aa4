/*
 * Relays osmdroid drag callbacks for one line feature to every event listener registered on the
 * controller, in whatever start, drag and end order osmdroid calls them.
 */
package com.google.appinventor.components.runtime;

import org.osmdroid.views.overlay.Polyline;

class PolylineDragListener implements Polyline.OnDragListener {
    PolylineDragListener(OsmMapController featureContainer, MapFactory.LineStringFeature feature) {
        this.owner = featureContainer;
        this.feature = feature;
    }

    @Override
    public void onDrag(Polyline polyline) {
        for (MapFactory.MapEventListener listener : owner.eventListeners) {
            listener.onFeatureDrag(feature);
        }
    }

    @Override
    public void onDragEnd(Polyline polyline) {
        // The points are copied into the feature before any stop-drag listener runs, so listeners
        // read the dragged geometry rather than the old one.
        feature.updatePoints(OsmMapController.PolylinePointsConverter.convert(polyline.getPoints()));
        for (MapFactory.MapEventListener listener : owner.eventListeners) {
            listener.onFeatureStopDrag(feature);
        }
    }

    @Override
    public void onDragStart(Polyline polyline) {
        for (MapFactory.MapEventListener listener : owner.eventListeners) {
            listener.onFeatureStartDrag(feature);
        }
    }

    final OsmMapController owner;
    final MapFactory.LineStringFeature feature;
}
