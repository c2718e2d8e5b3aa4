/*
 * On each Show, moves an existing arrangement's view into a newly built popup dialog; Hide
 * dismisses the latest dialog.
 */
package com.google.appinventor.components.runtime;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;

/**
 * Shows an arrangement of the screen in a popup dialog.
 */
public class LayoutDialog extends AndroidNonvisibleComponent {
  private AlertDialog dialog;

  public LayoutDialog(ComponentContainer container) {
    super(container.$form());
  }

  /**
   * The arrangement leaves its place in the screen for the dialog.
   */
  @SimpleFunction
  public void Show(AndroidViewComponent layout) {
    View view = layout.getView();
    // A view can have only one parent, and adding it to the dialog while it is still attached
    // would throw.
    if (view.getParent() instanceof ViewGroup) {
      ((ViewGroup) view.getParent()).removeView(view);
    }
    // Each call overwrites dialog, so Hide reaches only the dialog shown last.
    dialog = new PopupDialogBuilder(form).setView(view)
        .setOnDismissListener(new LayoutDialogDismissListener(this)).create();
    dialog.show();
  }

  @SimpleFunction
  public void Hide() {
    // Hide before any Show does nothing.
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  @SimpleEvent
  public void OnHidden() {
    EventDispatcher.dispatchEvent(this, "OnHidden");
  }
}
