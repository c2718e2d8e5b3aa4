/*
 * Background task that writes a list to the named file through PropertyBindings.saveList. An
 * IOException becomes the Map's error event for Save, carrying ERROR_MAP_SAVE_FAILED and the
 * exception message.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.ErrorMessages;

import java.io.IOException;
import java.util.List;

class SaveListRunnable implements Runnable {
  final Map map;
  final List list;
  final String fileName;

  SaveListRunnable(Map map, List list, String fileName) {
    this.map = map;
    this.list = list;
    this.fileName = fileName;
  }

  @Override
  public void run() {
    try {
      PropertyBindings.saveList(this.list, this.fileName);
    } catch (IOException e) {
      this.map.$form().dispatchErrorOccurredEvent(this.map, "Save",
          ErrorMessages.ERROR_MAP_SAVE_FAILED, e.getMessage());
    }
  }
}
