package com.google.appinventor.components.runtime;

import android.os.Handler;

/**
 * Runs the first task, then, if a next one is set, posts a forwarder for it to the handler.
 */
public final class ChainedRunnable implements Runnable {

    final Runnable first;

    final Runnable next;

    final Handler handler;

    public ChainedRunnable(Runnable first, Runnable next, Handler handler) {
        this.first = first;
        this.next = next;
        this.handler = handler;
    }

    @Override
    public void run() {
        first.run();
        // The forwarder is posted to the handler rather than run inline.
        if(next != null)
            handler.post(new RunnableForwarder(this));
    }
}
