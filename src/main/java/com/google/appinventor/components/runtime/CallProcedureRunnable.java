package com.google.appinventor.components.runtime;

/**
 * Hands the response text to the owner's success procedure when run.
 */
class CallProcedureRunnable implements Runnable {
    final LeanStorageQueryCallback owner;
    final String text;

    CallProcedureRunnable(LeanStorageQueryCallback owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    public void run() {
        this.owner.successCallback.call(this.text);
    }
}
