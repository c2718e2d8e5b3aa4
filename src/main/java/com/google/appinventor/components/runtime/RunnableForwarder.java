/*
 * Runs the ChainedRunnable's next field when executed; next is read at run time, not at
 * construction.
 */
package com.google.appinventor.components.runtime;

class RunnableForwarder implements Runnable {
    final ChainedRunnable task;

    RunnableForwarder(ChainedRunnable chainedRunnable) {
        this.task = chainedRunnable;
    }

    @Override
    public void run() {
        task.next.run();
    }
}
