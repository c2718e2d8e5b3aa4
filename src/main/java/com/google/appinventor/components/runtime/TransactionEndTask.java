package com.google.appinventor.components.runtime;

class TransactionEndTask implements Runnable {
  final SQLite.DatabaseHelper connection;

  TransactionEndTask(SQLite.DatabaseHelper databaseConnection) {
      this.connection = databaseConnection;
  }
  
  @Override
  public void run() {
      while (true) {
          SQLite.DatabaseHelper databaseConnection = this.connection;
          if (databaseConnection.transactionDepth > 0) {
              databaseConnection.db.endTransaction();
          } else {
              return;
          }
      }
  }
}
