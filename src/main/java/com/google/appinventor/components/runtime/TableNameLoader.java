/*
 * Runnable that queries sqlite_master for every table in the helper's open database and appends
 * each name, in cursor order, to a caller-supplied list. The cursor is closed afterward.
 */
package com.google.appinventor.components.runtime;

import android.database.Cursor;

import java.util.ArrayList;

class TableNameLoader implements Runnable {
   final SQLite database;
   final ArrayList tableNames;

   TableNameLoader(SQLite database, ArrayList tableNames) {
      this.database = database;
      this.tableNames = tableNames;
   }

   @Override
   public void run() {
      Cursor cursor = this.database.dbHelper.db.rawQuery("SELECT name FROM sqlite_master WHERE type=\'table\'", null);

      while(cursor.moveToNext()) {
         // Column 0 is the only column selected: the table name.
         this.tableNames.add(cursor.getString(0));
      }

      cursor.close();
   }
}
