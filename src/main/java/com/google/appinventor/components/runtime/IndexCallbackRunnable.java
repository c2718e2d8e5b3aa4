package com.google.appinventor.components.runtime;

class IndexCallbackRunnable implements Runnable {
    final HttpStringCallback owner;
    final int index;

    IndexCallbackRunnable(HttpStringCallback httpStringCallback, int n) {
        this.owner = httpStringCallback;
        this.index = n;
    }

    @Override
    public void run() {
        // Passes the number of entries marked success to the completion procedure.
        this.owner.owner.successProcedure.call(this.index);
    }
}
