package com.google.appinventor.components.runtime.util;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import com.google.appinventor.components.runtime.Form;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Pictures from the app's assets, files and bytes.
 */
public final class MediaUtil {
  private MediaUtil() {
  }

  /**
   * A path on the device's storage rather than an asset of the app.
   */
  public static boolean isExternalFile(String path) {
    return path.startsWith("/sdcard/") || path.startsWith("file:///sdcard/")
        || path.startsWith("/storage/") || path.startsWith("file:///storage/");
  }

  private static InputStream open(Form form, String path) throws IOException {
    if (path.startsWith("file://")) {
      return new FileInputStream(path.substring(7));
    }
    if (path.startsWith("/")) {
      return new FileInputStream(path);
    }
    return form.getAssets().open(path);
  }

  /**
   * Loads the picture on a background thread; the callback is told on the main thread.
   */
  public static void getBitmapDrawableAsync(Form form, String path, AsyncCallbackPair callback) {
    new Thread(() -> {
      BitmapDrawable drawable = null;
      String failure = null;
      try (InputStream in = open(form, path)) {
        drawable = new BitmapDrawable(form.getResources(), BitmapFactory.decodeStream(in));
        if (drawable.getBitmap() == null) {
          failure = "不是图片：" + path;
        }
      } catch (IOException e) {
        failure = e.getMessage();
      }
      BitmapDrawable result = drawable;
      String message = failure;
      form.runOnUiThread(() -> {
        if (message == null) {
          callback.onSuccess(result);
        } else {
          callback.onFailure(message);
        }
      });
    }).start();
  }

  public static BitmapDrawable getBitmapDrawable(Form form, byte[] bytes) {
    return new BitmapDrawable(form.getResources(), BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
  }
}
