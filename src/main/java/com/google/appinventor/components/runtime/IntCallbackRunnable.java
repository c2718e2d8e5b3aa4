package com.google.appinventor.components.runtime;

/**
 * Calls the error procedure with the integer value when run.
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
    holder.errorProcedure.call(value);
  }
}
