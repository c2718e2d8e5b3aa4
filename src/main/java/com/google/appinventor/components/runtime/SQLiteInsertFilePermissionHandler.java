/*
 * Keeps the table name, file path and callback of an InsertFileAsync call during a storage
 * permission prompt. A grant sets the static haveReadPermission flag and reruns the call with the
 * same arguments. A denial raises the permission-denied event naming READ_EXTERNAL_STORAGE,
 * whichever permission was reported.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.YailProcedure;

class SQLiteInsertFilePermissionHandler implements PermissionResultHandler {
  final SQLite sqlite;
  final String tableName;
  final String filePath;
  final YailProcedure callback;

  SQLiteInsertFilePermissionHandler(SQLite sqlite, String tableName, String filePath, YailProcedure callback) {
    this.sqlite = sqlite;
    this.tableName = tableName;
    this.filePath = filePath;
    this.callback = callback;
  }

  @Override
  public void HandlePermissionResponse(String permission, boolean granted) {
    if (granted) {
      SQLite.haveReadPermission = true;
      this.sqlite.InsertFileAsync(this.tableName, this.filePath, this.callback);
      return;
    }
    this.sqlite.form.dispatchPermissionDeniedEvent(this.sqlite, "InsertFileAsync", "android.permission.READ_EXTERNAL_STORAGE");
    return;
  }
}
