package com.google.appinventor.components.runtime;

import android.content.DialogInterface;

/**
 * onClick has no Java body because it is declared native.
 */
class DialogClickHandler implements DialogInterface.OnClickListener {
    final Form form;

    DialogClickHandler(Form form) {
        this.form = form;
    }

    @Override
    public native void onClick(DialogInterface dialog, int which);
}
