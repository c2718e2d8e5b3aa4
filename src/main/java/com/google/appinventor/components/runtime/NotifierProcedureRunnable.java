/*
 * Wraps a procedure so it can be handed to code that expects a Runnable; running it calls the
 * procedure with no arguments and ignores its result.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.YailProcedure;

class NotifierProcedureRunnable implements Runnable {
  final Notifier notifier;
      final YailProcedure procedure;

  NotifierProcedureRunnable(Notifier notifier, YailProcedure yailProcedure) {
    this.notifier = notifier;
      this.procedure = yailProcedure;
  }

  @Override
  public void run() {
    this.procedure.call();
  }
}
