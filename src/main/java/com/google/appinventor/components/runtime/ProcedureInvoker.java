package com.google.appinventor.components.runtime;

class ProcedureInvoker implements Runnable {
    final BatchUpdateCallback owner;
    final String argument;

    ProcedureInvoker(BatchUpdateCallback owner, String argument) {
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void run() {
        // Calls the owner's error procedure with the stored string.
        owner.errorProcedure.call(this.argument);
    }
}
