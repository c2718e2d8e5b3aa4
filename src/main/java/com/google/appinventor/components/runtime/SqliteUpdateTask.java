/*
 * Runs a SQLite UPDATE off the calling thread and posts the number of changed rows to the UI
 * thread. A SQL failure is reported through OnError.
 */
package com.google.appinventor.components.runtime;

import android.content.ContentValues;
import android.database.SQLException;

import com.google.appinventor.components.runtime.util.YailList;
import com.google.appinventor.components.runtime.util.YailProcedure;

class SqliteUpdateTask implements Runnable{
    final SQLite sqlite;
    final String tableName;
    final YailList values;
    final YailList whereValues;
    final String whereClause;
    final YailList whereArgs;
    final YailProcedure procedure;

    SqliteUpdateTask(SQLite sqlite, String tableName, YailList values, YailList whereValues, String whereClause, YailList whereArgs, YailProcedure procedure) {
        this.sqlite = sqlite;
        this.tableName = tableName;
        this.values = values;
        this.whereValues = whereValues;
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
        this.procedure = procedure;
    }

    @Override
    public void run() {
        try {
            // Builds the column values from the two lists using the component's own helper.
            ContentValues contentValues = sqlite.buildContentValues(values, whereValues);
            // An empty where clause becomes null, and a null clause updates every row in the
            // table.
            String whereString = whereClause == "" ? null : whereClause;
            // Returns the number of rows changed, which is 0 when no row matches.
            int count = sqlite.dbHelper.db.update(tableName, contentValues, whereString, whereArgs.toStringArray());
            // The count goes to the UI thread together with this task, so the callback can reach
            // the procedure.
            sqlite.form.runOnUiThread(new IntCallbackRunnable2(this, count));

        } catch (SQLException e) {
            // Only SQLException is caught here, and it is reported with code 85 under the name
            // UpdateAsync.
            sqlite.OnError("UpdateAsync", 85, e.getMessage());
        }
    }
}
