/*
 * Runs a SQL query on the SQLite component's database and turns the cursor into a list. It then
 * posts ProcedureCallTask3 to the form's UI thread to pass that list to the procedure. An
 * SQLException is reported through OnError instead.
 */
package com.google.appinventor.components.runtime;

import android.database.Cursor;
import android.database.SQLException;

import com.google.appinventor.components.runtime.util.YailList;
import com.google.appinventor.components.runtime.util.YailProcedure;

class SelectAsyncTask implements Runnable {
    final YailList args;
    final YailProcedure procedure;
    final String query;
    final SQLite sqlite;


    SelectAsyncTask(SQLite sqlite, String query, YailList args, YailProcedure procedure) {
        this.sqlite = sqlite;
        this.query = query;
        this.args = args;
        this.procedure = procedure;
    }


    @Override
    public void run() {
        try {
            // A null args list means the query has no bind arguments.
            Cursor cursor = this.sqlite.dbHelper.db.rawQuery(this.query, this.args == null ? null : this.args.toStringArray());
            this.sqlite.form.runOnUiThread(new ProcedureCallTask3(this, YailList.makeList(this.sqlite.cursorToDataList(cursor))));
        } catch (SQLException e) {
            // Only SQLException is caught here. Any other exception propagates out of run, and the
            // procedure is not called.
            this.sqlite.OnError("SelectAsync1", 83, e.getMessage());
        }
    }
}
