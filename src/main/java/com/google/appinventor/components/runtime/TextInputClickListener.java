/*
 * On a button click, hides the keyboard for the input field and fires the notifier's
 * AfterTextInput event with the field's text.
 */
package com.google.appinventor.components.runtime;

import android.content.DialogInterface;
import android.widget.EditText;

class TextInputClickListener implements DialogInterface.OnClickListener {
    final Notifier notifier;
    final EditText input;

    TextInputClickListener(Notifier notifier, EditText editText) {
        this.notifier = notifier;
        this.input = editText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.notifier.HideKeyboard(this.input);
        // The text is read at click time, so it includes everything typed up to the press.
        this.notifier.AfterTextInput(this.input.getText().toString());
    }
}
