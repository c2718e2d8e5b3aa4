package com.google.appinventor.components.runtime;

import android.app.ProgressDialog;

/**
 * Holds a form and a progress dialog; run is implemented natively.
 */
class ProgressDismissTask implements Runnable {
    final ProgressDialog dialog;
    final Form form;

    ProgressDismissTask(Form form, ProgressDialog progressDialog) {
        this.form = form;
        this.dialog = progressDialog;
    }


    @Override
    public native void run();
}
