/*
 * Completes a deferred SQLite ExecuteFileAsync call once the read-permission answer arrives,
 * keeping the file path and callback procedure from the original call.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.YailProcedure;

class ExecuteFilePermissionHandler implements PermissionResultHandler {
  final SQLite sqlite;
  final String path;
  final YailProcedure procedure;

  ExecuteFilePermissionHandler(SQLite sqlite, String path, YailProcedure procedure) {
    this.sqlite = sqlite;
    this.path = path;
    this.procedure = procedure;
  }

  @Override
  public void HandlePermissionResponse(String permission, boolean granted) {
    if (granted) {
      // The flag is static, so the grant is recorded for every SQLite instance before the call is
      // retried with the saved path and procedure.
      SQLite.haveReadPermission = true;
      this.sqlite.ExecuteFileAsync(this.path, this.procedure);
    } else {
      // The denied event always names READ_EXTERNAL_STORAGE rather than the permission argument
      // that was answered.
      this.sqlite.form.dispatchPermissionDeniedEvent(this.sqlite, "ExecuteFileAsync", "android.permission.READ_EXTERNAL_STORAGE");
    }
  }
}
