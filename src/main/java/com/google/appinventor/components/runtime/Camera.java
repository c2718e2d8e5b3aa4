/*
 * Takes a picture by starting the system's image capture activity. AfterPicture is raised with
 * either the address the camera app returned or a file saved from the bitmap it handed back.
 * Camera permission is asked for before the first capture. The request code is registered once per
 * instance and is used to filter results.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.runtime.util.ErrorMessages;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Non-visible component that takes a picture with the device's camera app; AfterPicture gives
 * the picture: the address the camera app saved it under, or else the path of the picture it
 * handed back, saved in the app's Pictures folder.
 */
public class Camera extends AndroidNonvisibleComponent implements ActivityResultListener {
  /**
   * Static, so one grant serves every Camera instance; while false, TakePicture only asks for
   * permission.
   */
  static boolean cameraPermissionGranted = false;
  private int requestCode;

  public Camera(ComponentContainer container) {
    super(container.$form());
  }

  @SimpleFunction
  public void TakePicture() {
    if (!cameraPermissionGranted) {
      form.askPermission(new CameraPermissionRequest(this, this, "TakePicture", "android.permission.CAMERA"));
      return;
    }
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // Registered lazily on the first capture, then reused so every result can be matched to this
    // component.
    if (requestCode == 0) {
      requestCode = form.registerForActivityResult(this);
    }
    try {
      form.startActivityForResult(intent, requestCode);
    } catch (ActivityNotFoundException e) {
      form.dispatchErrorOccurredEvent(this, "TakePicture", ErrorMessages.ERROR_ACTIVITY_NOT_FOUND);
    }
  }

  @Override
  public void resultReturned(int requestCode, int resultCode, Intent data) {
    if (requestCode != this.requestCode || resultCode != Activity.RESULT_OK || data == null) {
      return;
    }
    // An address from the camera app takes priority; the bitmap extra is read only when there is
    // none.
    if (data.getData() != null) {
      AfterPicture(data.getData().toString());
      return;
    }
    // The extra under the key "data" holds the bitmap the camera app returned with the result, if
    // any; when it is absent no event is raised.
    Bitmap picture = data.getParcelableExtra("data");
    if (picture != null) {
      java.io.File folder = form.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
      folder.mkdirs();
      // Named with the current time in milliseconds, so captures taken at different milliseconds
      // get distinct files.
      java.io.File file = new java.io.File(folder, "IMG_" + System.currentTimeMillis() + ".png");
      try (OutputStream out = new FileOutputStream(file)) {
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        AfterPicture(file.getAbsolutePath());
      } catch (IOException e) {
        // The error carries the target path; AfterPicture is not raised when saving fails.
        form.dispatchErrorOccurredEvent(this, "TakePicture", ErrorMessages.ERROR_CANNOT_SAVE_FILE, file.getAbsolutePath());
      }
    }
  }

  @SimpleEvent
  public void AfterPicture(String image) {
    EventDispatcher.dispatchEvent(this, "AfterPicture", image);
  }
}
