package com.google.appinventor.components.runtime;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Polyline;

/**
 * Listener for polyline click and long click events.
 */
class PolylineClickListener implements Polyline.OnClickListener {
    final OsmMapController parent;
    final MapFactory.LineStringFeature feature;

    /**
     * Constructor for PolylineClickListener.
     * @param parent the map controller holding the registered observers
     * @param feature the map feature that this listener is associated with
     */
    PolylineClickListener(OsmMapController parent, MapFactory.LineStringFeature feature) {
        this.parent = parent;
        this.feature = feature;
    }

    @Override
    /**
     * Called when a polyline is clicked.
     * Notifies all registered observers and optionally shows an info window.
     * @param polyline the clicked polyline
     * @param mapView the map view containing the polyline
     * @param geoPoint the location where the polyline was clicked
     * @return always true
     */
    public boolean onClick(Polyline polyline, MapView mapView, GeoPoint geoPoint) {
        // Notify all registered observers about the click event
        for (MapFactory.MapEventListener observer
                : parent.eventListeners) {
            observer.onFeatureClick(feature);
        }

        // Show info window if enabled
        if (feature.EnableInfobox()) {
            polyline.showInfoWindow(geoPoint);
        }

        return true;
    }

    @Override
    /**
     * Called when a polyline is long clicked.
     * Notifies all registered observers about the long click event.
     * @param polyline the long clicked polyline
     * @param mapView the map view containing the polyline
     * @param geoPoint the location where the polyline was long clicked
     * @return always true
     */
    public boolean onLongClick(Polyline polyline, MapView mapView, GeoPoint geoPoint) {
        // Notify all registered observers about the long click event
        for (MapFactory.MapEventListener observer
                : parent.eventListeners) {
            observer.onFeatureLongPress(feature);
        }
        return true;
    }
}
