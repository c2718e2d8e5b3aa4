/*
 * Wraps a notifier so that running it raises that notifier's ChoosingCanceled event, with no other
 * state.
 */
package com.google.appinventor.components.runtime;

class ChoosingCanceledRunnable implements Runnable {
    final Notifier notifier;

    ChoosingCanceledRunnable(Notifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void run() {
        this.notifier.ChoosingCanceled();
    }
}
