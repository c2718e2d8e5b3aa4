package com.google.appinventor.components.runtime;

import android.graphics.Bitmap;

/**
 * Makes new bitmaps and buffers for GifDecoder; nothing is pooled.
 */
class DefaultBitmapProvider implements GifDecoder.BitmapProvider {
  @Override
  public Bitmap obtainBitmap(int width, int height, Bitmap.Config config) {
    return Bitmap.createBitmap(width, height, config);
  }

  @Override
  public byte[] obtainByteArray(int size) {
    return new byte[size];
  }

  @Override
  public int[] obtainIntArray(int size) {
    return new int[size];
  }
}
