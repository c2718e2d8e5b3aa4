package com.google.appinventor.components.runtime.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.ImageLoadTask;
import com.google.appinventor.components.runtime.MediaBytesCallback;
import com.google.appinventor.components.runtime.MediaLoadRunnable;
import com.google.appinventor.components.runtime.errors.PermissionException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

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
   * Opens the asset or file that the path names, for reading.
   */
  public static InputStream openMedia(Form form, String path) throws IOException {
    return open(form, path);
  }

  /**
   * Loads the picture on a background thread; the callback is told on the main thread.
   */
  public static void getBitmapDrawableAsync(Form form, String path, AsyncCallbackPair callback) {
    new Thread(new ImageLoadTask(form, path, mediaSourceOf(path), true, callback)).start();
  }

  /**
   * Reads the whole file or asset on a background thread; the callback is told on that thread.
   */
  public static void readMediaBytesAsync(Form form, String path, BytesCallback callback) {
    new Thread(new MediaLoadRunnable(form, path, mediaSourceOf(path), new MediaBytesCallback(callback))).start();
  }

  /**
   * Where a picture comes from, told by its name.
   */
  public enum MediaSource { ASSET, FILE, URL, CONTENT_URI, CONTACT_URI }

  public interface BitmapCallback {
    void onBitmap(BitmapDrawable bitmap);

    void onError(String message);
  }

  public interface BytesCallback {
    void onBytes(byte[] bytes);

    void onError(String message);
  }

  static MediaSource mediaSourceOf(String path) {
    if (path.startsWith("content://com.android.contacts/")) {
      return MediaSource.CONTACT_URI;
    }
    if (path.startsWith("content://")) {
      return MediaSource.CONTENT_URI;
    }
    if (path.startsWith("http://") || path.startsWith("https://")) {
      return MediaSource.URL;
    }
    if (path.startsWith("file://") || path.startsWith("/")) {
      return MediaSource.FILE;
    }
    return MediaSource.ASSET;
  }

  /**
   * A file on the device's storage needs the read permission; without it this throws
   * PermissionException.
   */
  public static InputStream openMedia(Form form, String path, MediaSource source) throws IOException {
    switch (source) {
      case CONTACT_URI:
        return ContactsContract.Contacts.openContactPhotoInputStream(form.getContentResolver(),
            Uri.parse(path));
      case CONTENT_URI:
        return form.getContentResolver().openInputStream(Uri.parse(path));
      case URL:
        return new URL(path).openStream();
      case FILE:
        if (isExternalFile(path) && form.isDeniedPermission("android.permission.READ_EXTERNAL_STORAGE")) {
          throw new PermissionException("android.permission.READ_EXTERNAL_STORAGE");
        }
        return open(form, path);
      default:
        return open(form, path);
    }
  }

  /**
   * Reads the picture's size from the stream and picks a sample size that keeps it within twice
   * the screen's larger side.
   */
  public static BitmapFactory.Options getBitmapOptions(Form form, InputStream in, String path) {
    BitmapFactory.Options bounds = new BitmapFactory.Options();
    bounds.inJustDecodeBounds = true;
    BitmapFactory.decodeStream(in, null, bounds);
    DisplayMetrics metrics = form.getResources().getDisplayMetrics();
    int limit = 2 * Math.max(metrics.widthPixels, metrics.heightPixels);
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inSampleSize = 1;
    while (limit > 0 && Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > limit) {
      options.inSampleSize *= 2;
    }
    return options;
  }

  public static Bitmap decodeStream(InputStream in, Rect outPadding, BitmapFactory.Options options)
      throws IOException {
    Bitmap bitmap = BitmapFactory.decodeStream(in, outPadding, options);
    if (bitmap == null) {
      throw new IOException("不是图片");
    }
    return bitmap;
  }

  public static BitmapDrawable getBitmapDrawable(Form form, byte[] bytes) {
    return new BitmapDrawable(form.getResources(), BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
  }
}
