/*
 * When run, passes the stored success count to the batch callback's successProcedure, reaching it
 * through the posting HTTP callback.
 */
package com.google.appinventor.components.runtime;

class IndexCallbackRunnable implements Runnable {
    final HttpStringCallback owner;
    final int count;

    IndexCallbackRunnable(HttpStringCallback owner, int count) {
        this.owner = owner;
        this.count = count;
    }

    @Override
    public void run() {
        this.owner.owner.successProcedure.call(this.count);
    }
}
