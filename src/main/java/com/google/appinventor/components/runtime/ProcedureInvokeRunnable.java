/*
 * Posted by ExecuteSqlRunnable after its statement runs; calls that runnable's procedure with no
 * arguments.
 */
package com.google.appinventor.components.runtime;

class ProcedureInvokeRunnable implements Runnable {
    final ExecuteSqlRunnable owner;

    ProcedureInvokeRunnable(ExecuteSqlRunnable executeSqlRunnable) {
        this.owner = executeSqlRunnable;
    }

    @Override
    public void run() {
        this.owner.procedure.call();
    }
}
