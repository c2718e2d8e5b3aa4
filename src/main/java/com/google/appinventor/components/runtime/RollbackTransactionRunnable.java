/*
 * Ends the helper's current database transaction. Any exception is reported through the SQLite
 * component's OnError under RollbackTransaction.
 */
package com.google.appinventor.components.runtime;

class RollbackTransactionRunnable implements Runnable {
    final SQLite.DatabaseHelper owner;

    RollbackTransactionRunnable(SQLite.DatabaseHelper databaseHelper) {
        this.owner = databaseHelper;
    }

    @Override
    public void run() {
        try {
            // If the transaction was not marked successful, Android rolls back its changes when it
            // ends.
            this.owner.db.endTransaction();
        } catch (Exception exception) {
            this.owner.sqlite.OnError("RollbackTransaction", -82, exception.getMessage());
        }

    }
}
