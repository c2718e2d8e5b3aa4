/*
 * Retries a File copy after the write-permission prompt. On a grant it sets both static read and
 * write flags and calls copyFile with the saved source, destination, async flag and event name. On
 * a denial it raises the form's permission-denied event under that event name.
 */
package com.google.appinventor.components.runtime;

class FileWritePermissionHandler implements PermissionResultHandler {
  final File file;
  final String source;
  final String destination;
  final boolean async;
  final String eventName;

  FileWritePermissionHandler(File file, String source, String destination, boolean async, String eventName) {
    this.file = file;
    this.source = source;
    this.destination = destination;
    this.async = async;
    this.eventName = eventName;
  }

  @Override
  public void HandlePermissionResponse(String permission, boolean granted) {
    if (granted) {
      File.haveReadPermission = File.haveWritePermission = true;
      File.copyFile(this.file, this.source, this.destination, this.async, this.eventName);
    } else {
      this.file.form.dispatchPermissionDeniedEvent(this.file, this.eventName, "android.permission.WRITE_EXTERNAL_STORAGE");
    }
  }
}
