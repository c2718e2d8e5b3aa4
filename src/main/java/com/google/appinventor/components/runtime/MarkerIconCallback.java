/*
 * Receives the result of an asynchronous marker icon load. On success the drawable becomes the
 * osmdroid marker's icon and the owner's map view is invalidated so it redraws. On failure an
 * error is only logged under OsmMapController's tag, and the marker keeps its current icon.
 */
package com.google.appinventor.components.runtime;

import android.graphics.drawable.Drawable;

import com.google.appinventor.components.runtime.util.AsyncCallbackPair;
import com.google.appinventor.components.runtime.util.Log;

class MarkerIconCallback implements AsyncCallbackPair<Drawable> {

    final MarkerIconLoader owner;
    final org.osmdroid.views.overlay.Marker marker;

    MarkerIconCallback(MarkerIconLoader owner, org.osmdroid.views.overlay.Marker marker) {
        this.owner = owner;
        this.marker = marker;
    }

    public void setMarkerIcon(Drawable icon) {
        marker.setIcon(icon);
        owner.component.mapView.invalidate();
    }


    @Override
    public void onFailure(String message) {
        Log.e(OsmMapController.TAG, "Unable to update fill color for marker: " + message);
    }

    @Override
    public void onSuccess(Drawable drawable) {
        setMarkerIcon(drawable);
    }
}
