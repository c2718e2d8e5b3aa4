/*
 * Sends text, or a file with an optional message, to an app the user picks from the system
 * chooser. ShareFile is ShareFileWithMessage with an empty message. For a file on external
 * storage, a denied read permission sends the request to SharingPermissionHandler, and the call
 * ends without sharing.
 */
package com.google.appinventor.components.runtime;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.runtime.util.FileUtil;
import com.google.appinventor.components.runtime.util.MediaUtil;
import java.io.File;
import java.net.URLConnection;

/**
 * Shares a message or a file with another app that the user chooses.
 */
public class Sharing extends AndroidNonvisibleComponent {
  private static final String READ_PERMISSION = Manifest.permission.READ_EXTERNAL_STORAGE;

  // Set once storage may be read, for every Sharing.
  static boolean permissionGranted;

  public Sharing(ComponentContainer container) {
    super(container.$form());
  }

  @SimpleFunction
  public void ShareMessage(String message) {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_TEXT, message);
    form.startActivity(Intent.createChooser(intent, "分享"));
  }

  @SimpleFunction
  public void ShareFile(String file) {
    ShareFileWithMessage(file, "");
  }

  /**
   * A file on the device's storage needs READ_EXTERNAL_STORAGE: it is asked for first.
   */
  @SimpleFunction
  public void ShareFileWithMessage(String file, String message) {
    if (!permissionGranted && MediaUtil.isExternalFile(file) && form.isDeniedPermission(READ_PERMISSION)) {
      form.askPermission(READ_PERMISSION, new SharingPermissionHandler(this, file, message));
      return;
    }
    File shared = new File(FileUtil.toAbsolutePath(form, file));
    String type = URLConnection.guessContentTypeFromName(shared.getName());
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType(type == null ? "*/*" : type);
    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared));
    // An empty message adds no text extra, so ShareFile sends only the file.
    if (!message.isEmpty()) {
      intent.putExtra(Intent.EXTRA_TEXT, message);
    }
    form.startActivity(Intent.createChooser(intent, "分享"));
  }
}
