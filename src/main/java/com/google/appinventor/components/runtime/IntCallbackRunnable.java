package com.google.appinventor.components.runtime;

/**
 * Calls the success procedure with the integer value when run.
 */
class IntCallbackRunnable implements Runnable {
  final BatchCountCallback holder;
  final int value;

  IntCallbackRunnable(BatchCountCallback holder, int value) {
    this.holder = holder;
    this.value = value;
  }

  @Override
  public void run() {
    holder.successProcedure.call(value);
  }
}
