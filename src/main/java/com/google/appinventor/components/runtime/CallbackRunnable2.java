/*
 * When run, calls the procedure held by the given DatabaseExportThread with no arguments.
 */
package com.google.appinventor.components.runtime;

class CallbackRunnable2 implements Runnable {
  final DatabaseExportThread holder;

  CallbackRunnable2(DatabaseExportThread holder) {
    this.holder = holder;
  }

  @Override
  public void run() {
    holder.procedure.call();
  }
}
