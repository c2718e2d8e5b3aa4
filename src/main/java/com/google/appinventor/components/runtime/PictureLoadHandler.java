package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.Log;
import com.google.appinventor.components.runtime.util.MediaUtil;

/**
 * Takes the bytes of an AnimationImage's picture, read on a background thread, and shows them on
 * the main thread.
 */
class PictureLoadHandler implements MediaUtil.BytesCallback {
  final AnimationImage image;
  final String path;

  PictureLoadHandler(AnimationImage image, String path) {
    this.image = image;
    this.path = path;
  }

  @Override
  public void onBytes(byte[] bytes) {
    image.container.$form().runOnUiThread(() -> image.setPictureBytes(bytes, true));
  }

  @Override
  public void onError(String message) {
    Log.e("AnimationImage", "Unable to load " + path + "\t" + message);
    image.container.$form().runOnUiThread(() -> image.setPictureBytes(null, false));
  }
}
