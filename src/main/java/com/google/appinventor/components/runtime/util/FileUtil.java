package com.google.appinventor.components.runtime.util;

import android.os.Environment;
import com.google.appinventor.components.runtime.Form;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files that components read and write: paths as the blocks give them, "//name" for an asset of
 * the app, a "file://" URL or a plain path.
 */
public final class FileUtil {
  private FileUtil() {
  }

  /**
   * "file:///sdcard/a.png" becomes "/sdcard/a.png"; a name without a leading '/' is taken in the
   * app's files folder; "//name" (an asset) stays as it is.
   */
  public static String toAbsolutePath(Form form, String path) {
    if (path.startsWith("file://")) {
      return path.substring(7);
    }
    if (path.startsWith("/")) {
      return path;
    }
    return form.getFilesDir().getAbsolutePath() + "/" + path;
  }

  public static InputStream openFile(String path) throws IOException {
    return new FileInputStream(path.startsWith("file://") ? path.substring(7) : path);
  }

  /**
   * Opens the file, or the asset for "//name", for reading.
   */
  public static InputStream openInputStream(Form form, String path) throws IOException {
    String absolutePath = toAbsolutePath(form, path);
    return absolutePath.startsWith("//") ? form.openAsset(absolutePath) : openFile(absolutePath);
  }

  /**
   * A file on the device's storage: a name without a leading '/' is in its top folder. Missing
   * folders on the way are made.
   */
  public static java.io.File getExternalFile(String path) {
    java.io.File file = path.startsWith("/") ? new java.io.File(path)
        : new java.io.File(Environment.getExternalStorageDirectory(), path);
    file.getParentFile().mkdirs();
    return file;
  }

  public static byte[] readFile(Form form, String path) throws IOException {
    return IOUtils.readStreamClosed(openInputStream(form, path));
  }

  public static void writeStreamToFile(InputStream in, String path) throws IOException {
    try (OutputStream out = new FileOutputStream(path)) {
      byte[] buffer = new byte[8192];
      for (int n; (n = in.read(buffer)) > 0; ) {
        out.write(buffer, 0, n);
      }
    }
  }

  /**
   * A file that can't be read or written, with the number of the error to report for it.
   */
  public static class FileException extends RuntimeException {
    private final int errorMessageNumber;

    public FileException(int errorMessageNumber) {
      this.errorMessageNumber = errorMessageNumber;
    }

    public int getErrorMessageNumber() {
      return errorMessageNumber;
    }
  }
}
