/*
 * Calls the procedure of the owning InsertAsyncRunnable with the single long argument captured
 * when this runnable was built.
 */
package com.google.appinventor.components.runtime;

class ProcedureCallRunnable implements Runnable {
    final InsertAsyncRunnable owner;
    final long argument;

    ProcedureCallRunnable(InsertAsyncRunnable insertAsyncRunnable, long argument) {
        this.owner = insertAsyncRunnable;
        this.argument = argument;
    }

    @Override
    public void run() {
        owner.procedure.call(this.argument);
    }
}
