/*
 * Tracks transaction nesting on the owning component. Begin adds one and commit or rollback
 * subtracts one, so begin, begin, commit leaves the depth one higher.
 */
package com.google.appinventor.components.runtime;

import android.database.sqlite.SQLiteTransactionListener;

class TransactionCounter implements SQLiteTransactionListener {
  final SQLiteTransactionRunnable holder;

  TransactionCounter(SQLiteTransactionRunnable holder) {
    this.holder = holder;
  }

  @Override
  public void onBegin() {
    ++holder.owner.transactionDepth;
  }

  @Override
  public void onCommit() {
    --holder.owner.transactionDepth;
  }

  @Override
  public void onRollback() {
    --holder.owner.transactionDepth;
  }
}
