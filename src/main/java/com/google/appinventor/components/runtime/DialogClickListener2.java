package com.google.appinventor.components.runtime;

import android.content.DialogInterface;

/**
 * Runs the given action when a dialog button is clicked.
 */
final class DialogClickListener2 implements DialogInterface.OnClickListener {
  final Runnable action;

  DialogClickListener2(Runnable action) {
    this.action = action;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // A null action makes the click do nothing here, whichever button was pressed.
    if (action != null) {
      action.run();
    }
  }
}
