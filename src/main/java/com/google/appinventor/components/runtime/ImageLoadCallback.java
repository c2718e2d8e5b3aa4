package com.google.appinventor.components.runtime;

import android.graphics.drawable.BitmapDrawable;

import com.google.appinventor.components.runtime.util.AsyncCallbackPair;
import com.google.appinventor.components.runtime.util.Log;

/**
 * Handles the asynchronous loading of an image for the {@link Image} component.
 * 
 * <p>This class manages the callback logic for image loading operations, including
 * success and failure cases.</p>
 */
class ImageLoadCallback implements AsyncCallbackPair {
    final Image image;

    /**
     * Creates a new ImageLoadCallback for the specified Image component.
     * 
     * @param image the Image component to handle callbacks for
     */
    ImageLoadCallback(Image image) {
        this.image = image;
    }

    /**
     * Sets the loaded drawable and resets loading state.
     * 
     * @param drawable the loaded BitmapDrawable
     */
    public void setDrawable(BitmapDrawable drawable) {
        image.loadedDrawable = drawable;
        image.pendingRequest = null;
        image.updateAppearance();
    }

    /**
     * Handles failure to load image.
     * 
     * @param errorMessage description of the loading error
     */
    @Override
    public void onFailure(String errorMessage) {
        Log.e("Image", "Unable to load " + image.picturePath + "\t" + errorMessage);
        image.loadedDrawable = null;
        image.pendingRequest = null;
        image.updateAppearance();
    }

    /**
     * Handles successful image load.
     * 
     * @param result the loaded image result (must be BitmapDrawable)
     */
    @Override
    public void onSuccess(Object result) {
        setDrawable((BitmapDrawable) result);
    }
}
