/*
 * Callback pair for loading an osmdroid marker's icon. On success, the result is set as the
 * marker's icon and the map view is invalidated so it redraws. On failure, only a wtf log entry is
 * written and the icon stays unchanged.
 */
package com.google.appinventor.components.runtime;

import android.graphics.drawable.Drawable;

import com.google.appinventor.components.runtime.util.AsyncCallbackPair;
import com.google.appinventor.components.runtime.util.Log;

class MarkerIconCallback2 implements AsyncCallbackPair {
    final OsmMapController owner;
    final org.osmdroid.views.overlay.Marker marker;


    MarkerIconCallback2(OsmMapController owner, org.osmdroid.views.overlay.Marker marker) {
        this.owner = owner;
        this.marker = marker;
    }


    public void applyIcon(Drawable icon) {
        this.marker.setIcon(icon);
        this.owner.mapView.invalidate();
    }

    @Override
    public void onFailure(String message) {
        // The failure message passed in is not included in the log.
        Log.wtf(OsmMapController.TAG, "Cannot find default marker");
    }

    @Override
    public void onSuccess(Object result) {
        // A result that is not a Drawable throws ClassCastException here.
        applyIcon((Drawable) result);
    }
}
