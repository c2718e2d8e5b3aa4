/*
 * Resumes a database export after a storage permission prompt. If it is granted, the class-wide
 * read and write flags are both set and ExportDatabase is called again with the same path and
 * procedure. If it is denied, a permission-denied event for ExportDatabase names the write-storage
 * permission.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.YailProcedure;

class SQLiteExportPermissionHandler implements PermissionResultHandler {
    final SQLite lite;
    final String path;
    final YailProcedure procedure;

    SQLiteExportPermissionHandler(SQLite sqlite, String path, YailProcedure yailProcedure) {
        this.lite = sqlite;
        this.path = path;
        this.procedure = yailProcedure;
    }

    @Override
    public void HandlePermissionResponse(String permission, boolean granted) {
        if (granted) {
            SQLite.haveWritePermission = true;
            SQLite.haveReadPermission = true;
            this.lite.ExportDatabase(this.path, this.procedure);
        } else {
            this.lite.form.dispatchPermissionDeniedEvent(this.lite, "ExportDatabase", "android.permission" + ".WRITE_EXTERNAL_STORAGE");
        }

    }
}
