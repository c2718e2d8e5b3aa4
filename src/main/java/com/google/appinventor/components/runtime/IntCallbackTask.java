/*
 * Runnable that hands one integer to the procedure of a SQLiteInsertTask, so the call can be
 * posted and run later.
 */
package com.google.appinventor.components.runtime;

class IntCallbackTask implements Runnable {

    final int value;

    final SQLiteInsertTask callback;

    IntCallbackTask(SQLiteInsertTask callback, int value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        callback.procedure.call(value);
    }
}
