package com.google.appinventor.components.runtime;

class IntCallbackRunnable2 implements Runnable {
    final SqliteUpdateTask owner;
    final int value;

    IntCallbackRunnable2(SqliteUpdateTask intResultCallback, int n) {
        this.owner = intResultCallback;
        this.value = n;
    }

    @Override
    public void run() {
        // Passes the stored integer to the owner's procedure when run.
        this.owner.procedure.call(this.value);
    }
}
