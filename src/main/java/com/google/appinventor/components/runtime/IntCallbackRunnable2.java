/*
 * Holds one int and, when run, calls the owning SqliteUpdateTask's procedure with it as the only
 * argument.
 */
package com.google.appinventor.components.runtime;

class IntCallbackRunnable2 implements Runnable {
    final SqliteUpdateTask owner;
    final int value;

    IntCallbackRunnable2(SqliteUpdateTask owner, int value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        this.owner.procedure.call(this.value);
    }
}
