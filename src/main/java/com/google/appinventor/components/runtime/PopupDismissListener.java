/*
 * Dismiss listener that hands the closed popup dialog to Form.removePopup, whether a button, the
 * back key or code closed it.
 */
package com.google.appinventor.components.runtime;

import android.content.DialogInterface;

class PopupDismissListener implements DialogInterface.OnDismissListener {

    final PopupDialogBuilder owner;

    PopupDismissListener(PopupDialogBuilder builder) {
        owner = builder;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Form.removePopup(dialog);
    }
}
