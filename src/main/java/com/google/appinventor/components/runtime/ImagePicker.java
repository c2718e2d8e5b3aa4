package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.util.FileUtil;
import java.io.InputStream;
import java.util.Arrays;

/**
 * A button that lets the user pick a picture from the gallery. The picture is copied into the
 * app's own folder, where only the newest few are kept; Selection is the copy's path.
 */
public class ImagePicker extends Picker {
  private static final int MAX_SAVED_IMAGES = 10;
  static boolean havePermission = false;
  private String selection = "";

  public ImagePicker(ComponentContainer container) {
    super(container);
  }

  @Override
  public void click() {
    if (!havePermission) {
      container.$form().askPermission("android.permission.READ_EXTERNAL_STORAGE", new ImagePickerPermissionHandler(this));
      return;
    }
    Intent intent = new Intent(Intent.ACTION_PICK);
    intent.setType("image/*");
    startPicking(intent);
  }

  @SimpleProperty
  public String Selection() {
    return selection;
  }

  @Override
  public void resultReturned(int requestCode, int resultCode, Intent data) {
    if (!isPickerRequest(requestCode) || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
      return;
    }
    Form form = container.$form();
    try {
      selection = saveImage(form, data.getData());
    } catch (Exception e) {
      // the picture can't be read: Selection is the picture's own address
      selection = data.getData().toString();
    }
    AfterPicking();
  }

  private String saveImage(Form form, Uri image) throws Exception {
    java.io.File folder = new java.io.File(form.getExternalFilesDir(null), "ImagePicker");
    folder.mkdirs();
    String name = image.getLastPathSegment() == null ? "image" : image.getLastPathSegment();
    java.io.File copy = new java.io.File(folder, System.currentTimeMillis() + "_" + name.replace('/', '_'));
    try (InputStream in = form.getContentResolver().openInputStream(image)) {
      FileUtil.writeStreamToFile(in, copy.getAbsolutePath());
    }
    // The oldest copies go once there are more than MAX_SAVED_IMAGES.
    java.io.File[] saved = folder.listFiles();
    if (saved != null && saved.length > MAX_SAVED_IMAGES) {
      Arrays.sort(saved, new FileAgeComparator(this));
      for (int i = 0; i < saved.length - MAX_SAVED_IMAGES; i++) {
        saved[i].delete();
      }
    }
    return copy.getAbsolutePath();
  }
}
