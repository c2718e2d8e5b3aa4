/*
 * Dismisses the progress dialog held in slot 0 of a shared array, if one is there when the
 * runnable runs.
 */
package com.google.appinventor.components.runtime;

import android.app.ProgressDialog;

public final class ProgressDialogDismisser implements Runnable {

    /**
     * The array is read at run time, so the dialog can be stored after this runnable is made.
     */
    final ProgressDialog[] dialog;

    public ProgressDialogDismisser(ProgressDialog dialogs[]) {
        dialog = dialogs;
    }

    @Override
    public void run() {
        if(dialog[0] != null)
            dialog[0].dismiss();
    }
}
