package com.google.appinventor.components.runtime;

class TransactionEndTask implements Runnable {
  final SQLite.DatabaseConnection connection;

  TransactionEndTask(SQLite.DatabaseConnection databaseConnection) {
      this.connection = databaseConnection;
  }
  
  @Override
  public void run() {
      while (true) {
          SQLite.DatabaseConnection databaseConnection = this.connection;
          if (databaseConnection.depth > 0) {
              databaseConnection.database.endTransaction();
          } else {
              return;
          }
      }
  }
}
