package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.YailList;
import java.util.Arrays;

/**
 * Lists the paths of a folder's entries, by name, for the picker; a folder that can't be listed
 * gives no list.
 */
class FilePickerHolder extends Thread {
  final FilePicker picker;
  final String folder;

  FilePickerHolder(FilePicker picker, String folder) {
    this.picker = picker;
    this.folder = folder;
  }

  @Override
  public void run() {
    java.io.File[] files = new java.io.File(folder).listFiles();
    YailList list = null;
    if (files != null) {
      Arrays.sort(files);
      String[] paths = new String[files.length];
      for (int i = 0; i < files.length; i++) {
        paths[i] = files[i].getAbsolutePath();
      }
      list = YailList.makeList(paths);
    }
    picker.form.runOnUiThread(new FileListRunnable(this, list));
  }
}
