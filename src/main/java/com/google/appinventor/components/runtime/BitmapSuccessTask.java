/*
 * Hands one loaded drawable to the load task's success callback when the task is run, usually by
 * posting it to a thread.
 */
package com.google.appinventor.components.runtime;

import android.graphics.drawable.BitmapDrawable;

class BitmapSuccessTask implements Runnable{
    final BitmapDrawable drawable;
    final ImageLoadTask callback;

    BitmapSuccessTask(ImageLoadTask callback, BitmapDrawable drawable) {
        this.callback = callback;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        callback.callbacks.onSuccess(drawable);
    }
}
