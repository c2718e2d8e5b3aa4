package com.google.appinventor.components.runtime;

/**
 * Hands the number of deleted objects to the delete's success procedure when run.
 */
class SuccessCountRunnable implements Runnable {
  final SuccessCountCallback owner;
  final int count;

  SuccessCountRunnable(SuccessCountCallback owner, int count) {
    this.owner = owner;
    this.count = count;
  }

  @Override
  public void run() {
    owner.owner.successProcedure.call(count);
  }
}
