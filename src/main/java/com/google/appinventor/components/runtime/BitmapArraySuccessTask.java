/*
 * Delivers the outcome of an image load to the load task's success callback on the thread that
 * runs it.
 */
package com.google.appinventor.components.runtime;

import android.graphics.drawable.BitmapDrawable;

class BitmapArraySuccessTask implements Runnable{
    final BitmapDrawable[] drawables;
    final ImageLoadTask callback;

    BitmapArraySuccessTask(ImageLoadTask callback, BitmapDrawable[] drawables) {
        this.callback = callback;
        this.drawables = drawables;
    }

    @Override
    public void run() {
        // Only the first drawable is passed on, so the array must hold at least one element or
        // this line throws.
        callback.callbacks.onSuccess(drawables[0]);
    }
}
