/*
 * Receives the answer to a permission request made before an SQLite import. A grant sets the
 * static read flag and then calls ImportDatabase with the saved name and procedure. A refusal
 * dispatches a permission-denied event for ImportDatabase that always names READ_EXTERNAL_STORAGE,
 * whatever permission was passed in.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.YailProcedure;

class ImportDatabaseHandler implements PermissionResultHandler {
   final SQLite database;
   final String databaseName;
   final YailProcedure procedure;

   ImportDatabaseHandler(SQLite database, String databaseName, YailProcedure procedure) {
      this.database = database;
      this.databaseName = databaseName;
      this.procedure = procedure;
   }

   @Override
   public void HandlePermissionResponse(String permission, boolean granted) {
      if (granted) {
         SQLite.haveReadPermission = true;
         this.database.ImportDatabase(this.databaseName, this.procedure);
      } else {
         this.database.form.dispatchPermissionDeniedEvent(this.database, "ImportDatabase", "android.permission.READ_EXTERNAL_STORAGE");
      }

   }
}
