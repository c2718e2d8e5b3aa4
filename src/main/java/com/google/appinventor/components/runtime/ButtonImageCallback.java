/*
 * Receives the result of an asynchronous button image load. On success the drawable becomes the
 * background image; on failure the error is logged and the image cleared. Both paths clear the
 * pending request before the button is redrawn.
 */
package com.google.appinventor.components.runtime;

import android.graphics.drawable.BitmapDrawable;

import com.google.appinventor.components.runtime.util.AsyncCallbackPair;
import com.google.appinventor.components.runtime.util.Log;

class ButtonImageCallback implements AsyncCallbackPair {

    final ButtonBase button;

    ButtonImageCallback(ButtonBase button) {
        this.button = button;
    }

    public void applyImage(BitmapDrawable drawable) {
        button.backgroundImageDrawable = drawable;
        button.pendingImageRequest = null;
        button.updateAppearance();
    }

    @Override
    public void onFailure(String message) {
        Log.e(button.getClass().getSimpleName(), "Unable to load " + button.imagePath + "\t" + message);
        button.backgroundImageDrawable = null;
        button.pendingImageRequest = null;
        button.updateAppearance();
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a BitmapDrawable; any other type throws ClassCastException.
        applyImage((BitmapDrawable)result);
    }
}
