/*
 * Deletes rows from an SQLite table on whatever thread runs it, then passes the deleted-row count,
 * with this task, to IntCallRunnable on the UI thread. An SQLException skips the callback and is
 * reported through the component's OnError under the DeleteAsync name.
 */
package com.google.appinventor.components.runtime;

import android.database.SQLException;

import com.google.appinventor.components.runtime.util.YailList;
import com.google.appinventor.components.runtime.util.YailProcedure;

class DeleteAsyncTask implements Runnable {
    final SQLite database;
    final String table;
    final String whereClause;
    final YailList whereArgs;
    final YailProcedure callback;

    DeleteAsyncTask(SQLite database, String tableName, String whereClause, YailList whereArgs,
                    YailProcedure callback) {
        this.database = database;
        this.table = tableName;
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // A where clause identical to the empty literal is passed as null, which
            // SQLiteDatabase.delete treats as deleting every row; whereArgs fill the ?
            // placeholders in order.
            int rowsDeleted = database.dbHelper.db.delete(
                    table,
                    whereClause == "" ? null: whereClause,
                    whereArgs.toStringArray()
            );
            // The result goes back to the UI thread because this delete may have run off it.
            database.form.runOnUiThread(new IntCallRunnable(this, rowsDeleted));
        } catch (SQLException e) {
            database.OnError("DeleteAsync", 68, e.getMessage());
        }
    }
}
