/*
 * AlertDialog builder that registers each dialog it creates with Form's popup tracking, and wraps
 * dismiss listeners so the popup is removed again on dismissal.
 */
package com.google.appinventor.components.runtime;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

final class PopupDialogBuilder extends AlertDialog.Builder {
    PopupDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public AlertDialog create() {
        AlertDialog dialog = super.create();
        // Registration happens on every create call, so each dialog built this way is tracked.
        Form.addPopup(dialog);
        return dialog;
    }

    @Override
    public AlertDialog.Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // A null listener does not clear dismiss handling; PopupDismissListener is installed in
        // its place.
        if (listener == null) {
            return super.setOnDismissListener(new PopupDismissListener(this));
        }
        return super.setOnDismissListener(new ChainedPopupDismissListener(this, listener));
    }
}
