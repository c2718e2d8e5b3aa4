package com.google.appinventor.components.runtime;

import android.graphics.drawable.BitmapDrawable;

import com.google.appinventor.components.runtime.util.AsyncCallbackPair;
import com.google.appinventor.components.runtime.util.Log;

/**
 * Applies a downloaded background image to a button, or clears it on failure.
 */
class ButtonImageCallback implements AsyncCallbackPair {

    final ButtonBase button;

    ButtonImageCallback(ButtonBase buttonbase) {
        button = buttonbase;
    }

    public void applyImage(BitmapDrawable bitmapdrawable) {
        // The pending request is cleared on both paths. updateAppearance must run after the fields
        // change.
        button.backgroundImageDrawable = bitmapdrawable;
        button.pendingImageRequest = null;
        button.updateAppearance();
    }

    @Override
    public void onFailure(String s) {
        Log.e(button.getClass().getSimpleName(), (new StringBuilder()).append("Unable to load ").append(button.imagePath).append("\t").append(s).toString());
        // On failure the button falls back to having no background image.
        button.backgroundImageDrawable = null;
        button.pendingImageRequest = null;
        button.updateAppearance();
    }

    @Override
    public void onSuccess(Object obj) {
        applyImage((BitmapDrawable)obj);
    }
}
