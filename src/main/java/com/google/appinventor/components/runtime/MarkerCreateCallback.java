package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.AsyncCallbackPair;
import com.google.appinventor.components.runtime.util.Log;

/**
 * Handles the asynchronous creation of a marker on the map.
 *
 * <p>This callback is responsible for:
 * <ul>
 *   <li>Setting up click and drag listeners for the marker</li>
 *   <li>Adding the marker to the appropriate layer based on visibility</li>
 * </ul>
 * </p>
 *
 * @see AsyncCallbackPair
 */
class MarkerCreateCallback implements AsyncCallbackPair {
    final OsmMapController parentContainer;
    final MapFactory.MarkerFeature marker;

    /**
     * Constructs a new MarkerCallback.
     *
     * @param parentContainer the map controller that will contain this marker
     * @param marker the marker model containing marker data
     */
    MarkerCreateCallback(OsmMapController parentContainer,
                         MapFactory.MarkerFeature marker) {
        this.parentContainer = parentContainer;
        this.marker = marker;
    }

    /**
     * Configures the newly created marker with event listeners and adds it to the map.
     *
     * @param newMarker the newly created map marker
     */
    public void onCreated(org.osmdroid.views.overlay.Marker newMarker) {
        // Forward click/long-click events
        newMarker.setOnMarkerClickListener(new MarkerClickListener(this));

        // Forward drag events
        newMarker.setOnMarkerDragListener(new MarkerDragListener(this));

        // Determine which layer the marker belongs to based on visibility
        if (marker.Visible()) {
            parentContainer.showOverlay(newMarker);
        } else {
            parentContainer.hideOverlay(newMarker);
        }
    }

    /**
     * Handles failure in marker creation.
     *
     * @param error the error message describing the failure
     */
    @Override
    public void onFailure(String error) {
        Log.e(OsmMapController.TAG, "Unable to create marker: " + error);
    }

    /**
     * Handles successful marker creation.
     *
     * @param marker the newly created osmdroid marker
     */
    @Override
    public void onSuccess(Object marker) {
        onCreated((org.osmdroid.views.overlay.Marker) marker);
    }
}
