/*
 * Opens a transaction on the helper's database when run, with a TransactionCounter as the listener
 * for its begin, commit and rollback callbacks.
 */
package com.google.appinventor.components.runtime;

class SQLiteTransactionRunnable implements Runnable {
  final SQLite.DatabaseHelper owner;

  SQLiteTransactionRunnable(SQLite.DatabaseHelper owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    this.owner.db.beginTransactionWithListener(new TransactionCounter(this));
  }
}
