package com.google.appinventor.components.runtime;

/**
 * A Runnable that executes the callback held by a {@link CallbackHolder}.
 */
class CallRunnable implements Runnable {
    final CallbackHolder owner;

    /**
     * Constructs a new CallRunnable.
     * @param owner the holder containing the callback to execute
     */
    CallRunnable(CallbackHolder owner) {
        this.owner = owner;
    }

    /**
     * Executes the stored call.
     */
    @Override
    public void run() {
        owner.callback.call();
    }
}
