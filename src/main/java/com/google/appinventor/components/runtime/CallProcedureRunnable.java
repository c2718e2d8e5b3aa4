package com.google.appinventor.components.runtime;

/**
 * Hands the response text to the owner's error procedure when run.
 */
class CallProcedureRunnable implements Runnable {
    final LeanStorageQueryCallback owner;
    final String text;

    CallProcedureRunnable(LeanStorageQueryCallback owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    public void run() {
        this.owner.errorCallback.call(this.text);
    }
}
