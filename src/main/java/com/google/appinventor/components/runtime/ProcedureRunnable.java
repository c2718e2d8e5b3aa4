/*
 * Wraps a YailProcedure as a Runnable, so it can be passed wherever a Runnable is expected; run
 * calls it with no arguments.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.YailProcedure;

public final class ProcedureRunnable implements Runnable {
    final YailProcedure procedure;

    public ProcedureRunnable(YailProcedure procedure) {
        this.procedure = procedure;
    }

    @Override
    public void run() {
        procedure.call();
    }
}
