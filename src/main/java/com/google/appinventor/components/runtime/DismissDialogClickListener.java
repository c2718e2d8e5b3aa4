/*
 * Closes the dialog that reported the click, whatever button index arrives, so every button of
 * that dialog behaves alike.
 */
package com.google.appinventor.components.runtime;

import android.content.DialogInterface;

/**
 * Dismisses the dialog when clicked.
 */
public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
  }
}
