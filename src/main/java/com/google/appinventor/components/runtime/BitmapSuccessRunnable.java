/*
 * Carries a loaded BitmapDrawable and, when run, passes it to the onSuccess callback held by the
 * given ImageLoadTask.
 */
package com.google.appinventor.components.runtime;

import android.graphics.drawable.BitmapDrawable;

class BitmapSuccessRunnable implements Runnable {
  final ImageLoadTask holder;
  final BitmapDrawable drawable;

  BitmapSuccessRunnable(ImageLoadTask holder, BitmapDrawable drawable) {
    this.holder = holder;
    this.drawable = drawable;
  }

  @Override
  public void run() {
    holder.callbacks.onSuccess(drawable);
  }
}
