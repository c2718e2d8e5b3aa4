/*
 * Deferred task that reports a file listing to the holder's picker. A null list signals failure,
 * so AfterFileList then receives false together with the null list.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.YailList;

class FileListRunnable implements Runnable {
  final FilePickerHolder filePicker;
  final YailList list;

  FileListRunnable(FilePickerHolder filePicker, YailList list) {
    this.filePicker = filePicker;
    this.list = list;
  }

  @Override
  public void run() {
    this.filePicker.picker.AfterFileList(list != null, list);
  }
}
