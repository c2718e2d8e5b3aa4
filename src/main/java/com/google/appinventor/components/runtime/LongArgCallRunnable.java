/*
 * When run, calls the target's procedure with one stored long argument, so the call can be
 * deferred or posted.
 */
package com.google.appinventor.components.runtime;

class LongArgCallRunnable implements Runnable {
    LongArgCallRunnable(ReplaceRunnable target, long arg) {
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        target.procedure.call(arg);
    }

    final long arg;
    final ReplaceRunnable target;
}
