package com.google.appinventor.components.runtime;

import android.content.DialogInterface;

/**
 * Handles the dismissal events for the layout dialog.
 * Notifies the associated LayoutDialog when the dialog is dismissed.
 */
class LayoutDialogDismissListener implements DialogInterface.OnDismissListener {
  final LayoutDialog dialog;

  LayoutDialogDismissListener(LayoutDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  /**
   * Callback invoked when the dialog is dismissed.
   * Triggers the dialog's OnHidden event notification.
   *
   * @param dialog The dialog being dismissed
   */
  public void onDismiss(DialogInterface dialog) {
    this.dialog.OnHidden();
  }
}
