/*
 * Runs a SQL script through the SQLite component and posts the integer it returns to the UI thread
 * for the given procedure.
 */
package com.google.appinventor.components.runtime;

import android.database.SQLException;

import com.google.appinventor.components.runtime.util.YailProcedure;

import java.io.IOException;

class SqlExecuteRunnable implements Runnable {
  final SQLite sqlite;
  final String query;
  final YailProcedure procedure;

  SqlExecuteRunnable(SQLite sqlite, String query, YailProcedure procedure) {
    this.sqlite = sqlite;
    this.query = query;
    this.procedure = procedure;
  }

  @Override
  public void run() {
    try {
      final int returnValue = sqlite.executeScript(query);

      sqlite.form.runOnUiThread(new IntEventRunnable(this, returnValue));
    } catch (SQLException | IOException e) {
      // Errors go to OnError from this thread, tagged ExecuteFileAsync with code 101.
      sqlite.OnError("ExecuteFileAsync", 101, e.getMessage());
    }
  }
}
