/*
 * Finishes a deletion that had to wait for storage permission, keeping every argument of the
 * deletePath call.
 */
package com.google.appinventor.components.runtime;

class FileDeletePermissionHandler implements PermissionResultHandler {
  final File file;
  final String path;
  final boolean recursive;
  final String eventName;
  final boolean async;

  FileDeletePermissionHandler(File file, String path, boolean recursive, String eventName, boolean async) {
    this.file = file;
    this.path = path;
    this.recursive = recursive;
    this.eventName = eventName;
    this.async = async;
  }

  @Override
  public void HandlePermissionResponse(String permission, boolean granted) {
    if (granted) {
      // One grant sets both static File flags, then deletePath runs again; a denial goes to
      // PermissionDenied under the function name.
      File.haveReadPermission = File.haveWritePermission = true;
      File.deletePath(this.file, this.path, this.recursive, this.eventName, this.async);
    } else {
      this.file.form.dispatchPermissionDeniedEvent(this.file, this.eventName, permission);
    }
  }
}
