package com.google.appinventor.components.runtime;

/**
 * Passes an int result to the callback's result procedure.
 */
class IntCallbackTask implements Runnable {

    final int value;

    final SQLiteInsertTask callback;

    IntCallbackTask(SQLiteInsertTask countcallback, int i) {
        callback = countcallback;
        value = i;
    }

    @Override
    public void run() {
        callback.procedure.call(value);
    }
}
