package com.google.appinventor.components.runtime;

import android.view.OrientationEventListener;

/**
 * Watches the device turn and, when the screen's rotation has changed, has the form report it.
 */
class OrientationListener extends OrientationEventListener {
  final Form form;
  private int lastRotation;

  OrientationListener(Form form) {
    super(form);
    this.form = form;
    lastRotation = form.getWindowManager().getDefaultDisplay().getRotation();
  }

  @Override
  public void onOrientationChanged(int orientation) {
    int rotation = form.getWindowManager().getDefaultDisplay().getRotation();
    if (rotation != lastRotation) {
      lastRotation = rotation;
      form.handler.post(new OrientationChangeRunnable(this));
    }
  }
}
