package com.google.appinventor.components.runtime;

import android.app.ProgressDialog;

/**
 * Dismisses the progress dialog, unless its form is already closing.
 */
class ProgressDismissTask implements Runnable {
    final ProgressDialog dialog;
    final Form form;

    ProgressDismissTask(Form form, ProgressDialog progressDialog) {
        this.form = form;
        this.dialog = progressDialog;
    }


    @Override
    public void run() {
        if (!form.isFinishing() && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
