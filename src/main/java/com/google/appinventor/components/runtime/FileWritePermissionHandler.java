package com.google.appinventor.components.runtime;

class FileWritePermissionHandler implements PermissionResultHandler {
  final File file;
  final String path;
  final String destination;
  final boolean append;
  final String eventName;

  FileWritePermissionHandler(File file, String path, String destination, boolean append, String eventName) {
    this.file = file;
    this.path = path;
    this.destination = destination;
    this.append = append;
    this.eventName = eventName;
  }

  @Override
  public void HandlePermissionResponse(String permission, boolean granted) {
    if (granted) {
      File.haveReadPermission = File.haveWritePermission = true;
      File.copyFile(this.file, this.path, this.destination, this.append, this.eventName);
    } else {
      this.file.form.dispatchPermissionDeniedEvent(this.file, this.eventName, "android.permission.WRITE_EXTERNAL_STORAGE");
    }
  }
}
