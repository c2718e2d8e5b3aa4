/*
 * Runs a SQLite query built from the stored clause arguments on the thread that runs it, and turns
 * the cursor into a list of rows. It then posts a ListEventRunnable carrying that list to the
 * form's UI thread. A SQLException skips the post and is reported through the component's OnError.
 */
package com.google.appinventor.components.runtime;

import android.database.Cursor;
import android.database.SQLException;

import com.google.appinventor.components.runtime.util.YailList;
import com.google.appinventor.components.runtime.util.YailProcedure;

/**
 * Supports the SQLite asynchronous select.
 */
class SelectAsyncRunnable implements Runnable {


    final SQLite sqlite;
    final boolean distinct;
    final String table;
    final YailList columns;
    final String selection;
    final YailList selectionArgs;
    final String groupBy;
    final String having;
    final String orderBy;
    final String limit;
    final YailProcedure procedure;

    /**
     * Creates a new SelectAsyncRunnable.
     */
    SelectAsyncRunnable(
            SQLite sqlite,
            boolean distinct,
            String table,
            YailList columns,
            String selection,
            YailList selectionArgs,
            String groupBy,
            String having,
            String orderBy,
            String limit,
            YailProcedure procedure) {
        this.sqlite = sqlite;
        this.distinct = distinct;
        this.table = table;
        this.columns = columns;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.groupBy = groupBy;
        this.having = having;
        this.orderBy = orderBy;
        this.limit = limit;
        this.procedure = procedure;
    }

    /**
     * Runs the query and posts the result to the UI thread.
     */
    @Override
    public void run() {
        try {
            // An optional clause that is the "" literal itself is passed as null, which leaves
            // that clause out of the SQL; == compares references here. Any other string is used as
            // given, and columns and selection arguments are turned into string arrays.
            Cursor cursor = sqlite.dbHelper.db.query(
                    distinct,
                    table,
                    columns.toStringArray(),
                    (selection == "") ? null : selection,
                    selectionArgs.toStringArray(),
                    (groupBy == "") ? null : groupBy,
                    (having == "") ? null : having,
                    (orderBy == "") ? null : orderBy,
                    (limit != "") ? limit : null);
            // The whole result is read into memory here on the background thread, before anything
            // reaches the UI thread.
            final YailList result = YailList.makeList(sqlite.cursorToDataList(cursor));
            sqlite.form.runOnUiThread(new ListEventRunnable(this, result));

        } catch (SQLException e) {
            // Only SQLException is caught, so other runtime failures propagate out of run.
            sqlite.OnError("SelectAsync2", 115, e.getMessage());
        }
    }

}
