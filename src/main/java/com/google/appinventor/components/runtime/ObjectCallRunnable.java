/*
 * Hands the stored result object to the procedure thread's callback when run, so the callback runs
 * on whichever thread executes it.
 */
package com.google.appinventor.components.runtime;

class ObjectCallRunnable implements Runnable {
  final Object result;
      final ProcedureThread thread;

  ObjectCallRunnable(ProcedureThread procedureThread, Object result) {
    this.thread = procedureThread;
      this.result = result;
  }

  @Override
  public void run() {
    this.thread.callback.call(this.result);
  }
}
