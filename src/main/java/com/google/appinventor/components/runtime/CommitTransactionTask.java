/*
 * Commits the helper's open transaction and reports any failure through the SQLite component's
 * OnError under "CommitTransaction".
 */
package com.google.appinventor.components.runtime;

class CommitTransactionTask implements Runnable {
  final SQLite.DatabaseHelper connection;

  CommitTransactionTask(SQLite.DatabaseHelper databaseConnection) {
      this.connection = databaseConnection;
  }
  
  @Override
  public void run() {
      try {
          // Marking success must come before endTransaction, because Android's SQLiteDatabase
          // rolls back a transaction that ends unmarked.
          this.connection.db.setTransactionSuccessful();
          this.connection.db.endTransaction();
      } catch (Exception e) {
          this.connection.sqlite.OnError("CommitTransaction", -67, e.getMessage());
      }
  }
}
