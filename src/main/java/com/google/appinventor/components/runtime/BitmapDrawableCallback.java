/*
 * Adapts an image load for a map marker to a callback pair that expects a drawable. A successful
 * result is cast to BitmapDrawable and passed on. A failure is never passed on as a failure: the
 * controller's default drawable for the marker is delivered as a success instead.
 */
package com.google.appinventor.components.runtime;

import android.graphics.drawable.BitmapDrawable;

import com.google.appinventor.components.runtime.util.AsyncCallbackPair;

class BitmapDrawableCallback implements AsyncCallbackPair {
    final OsmMapController owner;
    final AsyncCallbackPair pair;
    final MapFactory.MarkerFeature info;

    BitmapDrawableCallback(OsmMapController owner, AsyncCallbackPair pair, MapFactory.MarkerFeature marker) {
        this.owner = owner;
        this.pair = pair;
        this.info = marker;
    }

    public void deliverDrawable(BitmapDrawable bitmapDrawable) {
        pair.onSuccess(bitmapDrawable);
    }

    @Override
    public void onFailure(String message) {
        this.pair.onSuccess(this.owner.getDefaultMarkerDrawable(this.info));
    }

    @Override
    public void onSuccess(Object object) {
        this.deliverDrawable((BitmapDrawable) object);
    }
}
