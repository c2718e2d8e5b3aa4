/*
 * Builds a content map from the column names and values, adds the row with insertOrThrow on the
 * running thread, and posts a procedure call carrying the new row id to the form's UI thread. A
 * failed insert goes to the component's OnError instead, so no procedure call is made in that
 * case.
 */
package com.google.appinventor.components.runtime;

import android.database.SQLException;

import com.google.appinventor.components.runtime.util.YailList;
import com.google.appinventor.components.runtime.util.YailProcedure;

/**
 * Inserts row into SQlite database on a different thread.
 */
class InsertAsyncRunnable implements Runnable {

    final SQLite sqlite;
    final String table;
    final YailList names;
    final YailList values;
    final YailProcedure procedure;

    InsertAsyncRunnable(SQLite sqlite, String table, YailList names, YailList values, YailProcedure procedure) {
        this.sqlite = sqlite;
        this.table = table;
        this.names = names;
        this.values = values;
        this.procedure = procedure;
    }

    @Override
    public void run() {
        try {
            final long rowID = sqlite.dbHelper.db.insertOrThrow(
                    table,
                    null,
                    sqlite.buildContentValues(names, values));
            sqlite.form.runOnUiThread(new ProcedureCallRunnable(this, rowID));

        } catch (SQLException e) {
            sqlite.OnError("InsertAsync", 73, e.getMessage());
        }

    }
}
