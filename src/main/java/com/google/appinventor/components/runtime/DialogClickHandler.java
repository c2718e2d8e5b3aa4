package com.google.appinventor.components.runtime;

import android.content.DialogInterface;

/**
 * Closes the screen when its dialog's button is clicked.
 */
class DialogClickHandler implements DialogInterface.OnClickListener {
    final Form form;

    DialogClickHandler(Form form) {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        form.finish();
    }
}
