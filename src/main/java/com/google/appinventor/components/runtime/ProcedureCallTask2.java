/*
 * Runnable that BatchCountCallback uses to call its error procedure with the failure message on
 * the UI thread.
 */
package com.google.appinventor.components.runtime;

class ProcedureCallTask2 implements Runnable {

    final String message;

    final BatchCountCallback callback;

    ProcedureCallTask2(BatchCountCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.errorProcedure.call(message);
    }
}
