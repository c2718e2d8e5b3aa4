/*
 * Inserts or replaces one row on the calling thread, building it from parallel column and value
 * lists. The new row ID is posted to the UI thread in a LongArgCallRunnable. An SQLException
 * reports a ReplaceAsync error through the SQLite component instead.
 */
package com.google.appinventor.components.runtime;

import android.database.SQLException;

import com.google.appinventor.components.runtime.util.YailList;
import com.google.appinventor.components.runtime.util.YailProcedure;

class ReplaceRunnable implements Runnable {
    final SQLite sqlite;
    final String table;
    final YailList columns;
    final YailList values;
    final YailProcedure procedure;

    ReplaceRunnable(SQLite sqlite, String table, YailList columns, YailList values, YailProcedure procedure) {
        this.sqlite = sqlite;
        this.table = table;
        this.columns = columns;
        this.values = values;
        this.procedure = procedure;
    }

    @Override
    public void run() {
        try {
            // replaceOrThrow signals failure by throwing SQLException rather than returning -1,
            // and that is what sends failures to OnError.
            long rowId = this.sqlite.dbHelper.db.replaceOrThrow(this.table, null, this.sqlite.buildContentValues(this.columns, this.values));
            this.sqlite.form.runOnUiThread(new LongArgCallRunnable(this, rowId));
        } catch (SQLException e) {
            this.sqlite.OnError("ReplaceAsync", 82, e.getMessage());
        }
    }
}
