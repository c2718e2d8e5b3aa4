/*
 * Runs one SQL statement on the owner's database on the calling thread, then posts
 * ProcedureInvokeRunnable to the form's UI thread. An SQLException instead reports an ExecuteAsync
 * error through the owner.
 */
package com.google.appinventor.components.runtime;

import android.database.SQLException;

import com.google.appinventor.components.runtime.util.YailList;
import com.google.appinventor.components.runtime.util.YailProcedure;

class ExecuteSqlRunnable implements Runnable {
    final SQLite owner;
    final String sql;
    final YailList args;
    final YailProcedure procedure;

    ExecuteSqlRunnable(SQLite sqlite, String sql, YailList args, YailProcedure procedure) {
        this.owner = sqlite;
        this.sql = sql;
        this.args = args;
        this.procedure = procedure;
    }

    @Override
    public void run() {
        try {
            // A null args list passes null bind arguments, so the statement runs with nothing
            // bound.
            this.owner.dbHelper.db.execSQL(this.sql, this.args == null ? null : this.args.toStringArray());
            // This is reached only after execSQL returns, so the procedure is not called for a
            // failed statement.
            this.owner.form.runOnUiThread(new ProcedureInvokeRunnable(this));
        } catch (SQLException e) {
            this.owner.OnError("ExecuteAsync", 69, e.getMessage());
        }
    }
}
