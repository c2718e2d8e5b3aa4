/*
 * Deferred task that passes one integer result to the procedure held by its SqlExecuteRunnable
 * owner.
 */
package com.google.appinventor.components.runtime;

class IntEventRunnable implements Runnable {
  final SqlExecuteRunnable owner;
  final int value;

  IntEventRunnable(SqlExecuteRunnable owner, int value) {
    this.owner = owner;
    this.value = value;
  }

  @Override
  public void run() {
    this.owner.procedure.call(this.value);
  }
}
