package com.google.appinventor.components.runtime;

import android.database.Cursor;

class RowCountRunnable implements Runnable {
  final SQLite sqlite;
  final String tableName;
  final int[] count;

  RowCountRunnable(SQLite sqlite, String tableName, int[] count) {
    this.sqlite = sqlite;
    this.tableName = tableName;
    this.count = count;
  }

  @Override
  public void run() {
    // Quotes inside the table name are doubled so the name stays one quoted token
    String SQL = "SELECT count(1) " + "FROM " + "'" + this.tableName.replace("'", "''") + "'";
    Cursor c = this.sqlite.dbHelper.db.rawQuery(SQL, null);
    c.moveToNext();
    this.count[0] = c.getInt(0);
    c.close();
  }
}
