/*
 * Opens a media item from the form by path and source, reads all of it into a byte array, and
 * gives the bytes to onSuccess. Any throwable along the way goes to onFailure instead.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.AsyncCallbackPair;
import com.google.appinventor.components.runtime.util.IOUtils;
import com.google.appinventor.components.runtime.util.MediaUtil;

public final class MediaLoadRunnable implements Runnable {
    final Form form;
    final String path;
    final MediaUtil.MediaSource source;
    final AsyncCallbackPair callbacks;

    public MediaLoadRunnable(Form form, String path, MediaUtil.MediaSource mediaSource, AsyncCallbackPair asyncCallbackPair) {
        this.form = form;
        this.path = path;
        this.source = mediaSource;
        this.callbacks = asyncCallbackPair;
    }

    @Override
    public void run() {
        try {
            byte[] byArray = IOUtils.readStreamClosed(MediaUtil.openMedia(this.form, this.path, this.source));
            // Because onSuccess sits inside the try, a throwable raised by the success callback
            // itself also ends in onFailure.
            this.callbacks.onSuccess(byArray);
        } catch (Throwable throwable) {
            // getMessage can be null, so onFailure may receive null.
            this.callbacks.onFailure(throwable.getMessage());
        }
    }
}
