/*
 * Counts the tables in sqlite_master with the given name, bound as a query parameter. The count
 * goes into the first slot of the caller's array, so 1 means the table exists and 0 means it does
 * not.
 */
package com.google.appinventor.components.runtime;

import android.database.Cursor;

class SQLiteTableExistsTask implements Runnable {
    final SQLite sqlite;
    final String tableName;
    final int[] result;

    SQLiteTableExistsTask(SQLite sqlite, String tableName, int[] result) {
        this.sqlite = sqlite;
        this.tableName = tableName;
        this.result = result;
    }

    @Override
    public void run() {
        Cursor cursor = sqlite.dbHelper.db.rawQuery("SELECT count(1) FROM sqlite_master WHERE type='table' AND name=?", new String[]{tableName});
        cursor.moveToNext();
        result[0] = cursor.getInt(0);
        cursor.close();
    }
}
