/*
 * Adapts a MediaUtil.BitmapCallback to the generic AsyncCallbackPair interface. A success result
 * is cast to BitmapDrawable and handed to onBitmap, and a failure message goes unchanged to
 * onError.
 */
package com.google.appinventor.components.runtime;

import android.graphics.drawable.BitmapDrawable;

import com.google.appinventor.components.runtime.util.AsyncCallbackPair;
import com.google.appinventor.components.runtime.util.MediaUtil;

public final class BitmapCallbackAdapter implements AsyncCallbackPair {
  final MediaUtil.BitmapCallback callback;

  public BitmapCallbackAdapter(MediaUtil.BitmapCallback callback) {
    this.callback = callback;
  }

  public void deliverBitmap(BitmapDrawable result) {
    callback.onBitmap(result);
  }

  @Override
  public void onFailure(String message) {
    callback.onError(message);
  }

  @Override
  public void onSuccess(Object result) {
    // The cast accepts a BitmapDrawable or null; any other result type throws ClassCastException
    // here instead of reaching onError.
    deliverBitmap((BitmapDrawable) result);
  }
}
