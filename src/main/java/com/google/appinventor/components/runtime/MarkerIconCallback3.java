package com.google.appinventor.components.runtime;

import android.graphics.drawable.Drawable;

import com.google.appinventor.components.runtime.util.AsyncCallbackPair;
import com.google.appinventor.components.runtime.util.Log;

/**
 * Handles asynchronous callbacks for marker icon updates.
 * Implements {@link AsyncCallbackPair} to provide specialized handling for icon update results.
 */
class MarkerIconCallback3 implements AsyncCallbackPair {
    final MapOverlayStyler owner;
    final org.osmdroid.views.overlay.Marker marker;

    /**
     * Constructs a new MarkerIconCallback.
     * @param owner the updater whose map view is redrawn
     * @param marker the Marker instance to update
     */
    MarkerIconCallback3(MapOverlayStyler owner, org.osmdroid.views.overlay.Marker marker) {
        this.owner = owner;
        this.marker = marker;
    }

    /**
     * Applies the new icon to the marker and invalidates the map view.
     * @param drawable the new icon drawable to apply
     */
    public void applyIcon(Drawable drawable) {
        marker.setIcon(drawable);
        owner.owner.mapView.invalidate();
    }

    /**
     * Handles a failed icon update by logging the error.
     * @param error the error message describing the failure
     */
    @Override
    public void onFailure(String error) {
        Log.e(OsmMapController.TAG,
                "Unable to update stroke color for marker: " + error);
    }

    /**
     * Handles a successful icon update by extracting the Drawable result.
     * @param result the operation result (must be a Drawable)
     */
    @Override
    public void onSuccess(Object result) {
        applyIcon((Drawable) result);
    }
}
