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

    ReplaceRunnable(SQLite sqlite, String string, YailList yailList, YailList yailList2, YailProcedure yailProcedure) {
        this.sqlite = sqlite;
        this.table = string;
        this.columns = yailList;
        this.values = yailList2;
        this.procedure = yailProcedure;
    }

    @Override
    public void run() {
        try {
            // replaceOrThrow throws instead of returning -1, so the callback only ever receives a
            // real row id.
            long rowId = this.sqlite.dbHelper.db.replaceOrThrow(this.table, null, this.sqlite.buildContentValues(this.columns, this.values));
            this.sqlite.form.runOnUiThread(new LongArgCallRunnable(this, rowId));
        } catch (SQLException sQLException) {
            // On failure the row-id callback is skipped, and the error goes to OnError from this
            // runnable's thread.
            this.sqlite.OnError("ReplaceAsync", 82, sQLException.getMessage());
        }
    }
}
