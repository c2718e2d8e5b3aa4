package com.google.appinventor.components.runtime;

import android.os.Handler;

/**
 * Runs f1, then, if f2 is set, posts a forwarder to the handler.
 */
public final class ChainedRunnable implements Runnable {

    final Runnable f1;

    final Runnable f2;

    final Handler handler;

    public ChainedRunnable(Runnable f1, Runnable f2, Handler handler) {
        this.f1 = f1;
        this.f2 = f2;
        this.handler = handler;
    }

    @Override
    public void run() {
        f1.run();
        // The forwarder is posted to the handler rather than run inline.
        if(f2 != null)
            handler.post(new RunnableForwarder(this));
    }
}
