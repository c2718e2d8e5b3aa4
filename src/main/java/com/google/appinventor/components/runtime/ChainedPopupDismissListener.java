/*
 * Dismiss listener that runs a caller-supplied listener and then removes the dialog from Form's
 * popup tracking, so both happen on each dismissal.
 */
package com.google.appinventor.components.runtime;

import android.content.DialogInterface;

class ChainedPopupDismissListener implements DialogInterface.OnDismissListener {
    final PopupDialogBuilder builder;
    final DialogInterface.OnDismissListener listener;

    ChainedPopupDismissListener(PopupDialogBuilder popupDialogBuilder, DialogInterface.OnDismissListener listener) {
        this.builder = popupDialogBuilder;
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The caller's listener runs first; if it throws, removePopup is never reached.
        listener.onDismiss(dialog);
        Form.removePopup(dialog);
    }
}
