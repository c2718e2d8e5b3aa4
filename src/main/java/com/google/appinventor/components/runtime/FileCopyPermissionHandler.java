package com.google.appinventor.components.runtime;

class FileCopyPermissionHandler implements PermissionResultHandler {
  final File file;
  final String source;
  final boolean overwrite;
  final String eventName;
  final boolean copyFlag;

  FileCopyPermissionHandler(File file, String source, boolean overwrite, String eventName, boolean copyFlag) {
    this.file = file;
    this.source = source;
    this.overwrite = overwrite;
    this.eventName = eventName;
    this.copyFlag = copyFlag;
  }

  @Override
  public void HandlePermissionResponse(String permission, boolean granted) {
    if (granted) {
      File.haveReadPermission = File.haveWritePermission = true;
      File.deletePath(this.file, this.source, this.overwrite, this.eventName, this.copyFlag);
    } else {
      this.file.form.dispatchPermissionDeniedEvent(this.file, this.eventName, permission);
    }
  }
}
