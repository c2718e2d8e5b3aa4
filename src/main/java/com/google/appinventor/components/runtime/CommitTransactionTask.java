package com.google.appinventor.components.runtime;

class CommitTransactionTask implements Runnable {
  final SQLite.DatabaseConnection connection;

  CommitTransactionTask(SQLite.DatabaseConnection databaseConnection) {
      this.connection = databaseConnection;
  }
  
  @Override
  public void run() {
      try {
          this.connection.database.setTransactionSuccessful();
          this.connection.database.endTransaction();
      } catch (Exception e) {
          this.connection.this$0.OnError("CommitTransaction", -67, e.getMessage());
      }
  }
}
