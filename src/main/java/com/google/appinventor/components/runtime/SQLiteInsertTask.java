/*
 * Calls SQLite.insertFile for a table and path on whatever thread runs this, then posts the
 * integer result to the UI thread in an IntCallbackTask.
 */
package com.google.appinventor.components.runtime;

import android.database.SQLException;

import com.google.appinventor.components.runtime.util.YailProcedure;

import java.io.IOException;

class SQLiteInsertTask implements Runnable {
    final SQLite sqlite;
    final String tableName;
    final String path;
    final YailProcedure procedure;

    SQLiteInsertTask(SQLite sqlite, String tableName, String path, YailProcedure yailProcedure) {
        this.sqlite = sqlite;
        this.tableName = tableName;
        this.path = path;
        procedure = yailProcedure;
    }

    @Override
    public void run() {
        try {
            int result = sqlite.insertFile(tableName, path);
            sqlite.form.runOnUiThread(new IntCallbackTask(this, result));
        } catch (SQLException | IOException e) {
            // SQL and I/O failures go to OnError under InsertFileAsync with code 105. That call is
            // made directly on this thread rather than posted, and no result is delivered.
            sqlite.OnError("InsertFileAsync", 105, e.getMessage());
        }
    }
}
