package com.google.appinventor.components.runtime;

import android.graphics.drawable.Drawable;

import com.google.appinventor.components.runtime.util.AsyncCallbackPair;
import com.google.appinventor.components.runtime.util.Log;

/**
 * Receives the default marker icon asynchronously; on success it sets the icon and redraws the map
 * view.
 */
class MarkerIconCallback2 implements AsyncCallbackPair {
    final OsmMapController owner;
    final org.osmdroid.views.overlay.Marker marker;


    MarkerIconCallback2(OsmMapController o, org.osmdroid.views.overlay.Marker marker) {
        this.owner = o;
        this.marker = marker;
    }


    public void applyIcon(Drawable icon) {
        this.marker.setIcon(icon);
        this.owner.mapView.invalidate();
    }

    @Override
    public void onFailure(String str) {
        // On failure the marker keeps its current icon and only a log entry is written.
        Log.wtf(OsmMapController.TAG, "Cannot find default marker");
    }

    @Override
    public void onSuccess(Object obj) {
        applyIcon((Drawable) obj);
    }
}
