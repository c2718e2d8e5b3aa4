/*
 * Ends nested transactions on the helper's database one at a time until its transactionDepth
 * counter is zero or below; with a depth already at zero it does nothing.
 */
package com.google.appinventor.components.runtime;

class TransactionEndTask implements Runnable {
  final SQLite.DatabaseHelper connection;

  TransactionEndTask(SQLite.DatabaseHelper databaseConnection) {
      this.connection = databaseConnection;
  }
  
  @Override
  public void run() {
      while (true) {
          if (this.connection.transactionDepth > 0) {
              this.connection.db.endTransaction();
          } else {
              return;
          }
      }
  }
}
