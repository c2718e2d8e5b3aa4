/*
 * Click handler that hides the soft keyboard for the stored EditText and then raises
 * TextInputCanceled on the notifier.
 */
package com.google.appinventor.components.runtime;

import android.content.DialogInterface;
import android.widget.EditText;

class DialogCancelClickListener implements DialogInterface.OnClickListener {
    final Notifier notifier;
    final EditText text;

    DialogCancelClickListener(Notifier notifier, EditText text) {
        this.notifier = notifier;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The keyboard is hidden before the event, so TextInputCanceled handlers run after it is
        // already dismissed.
        notifier.HideKeyboard(text);
        notifier.TextInputCanceled();
    }
}
