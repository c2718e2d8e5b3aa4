package com.google.appinventor.components.runtime.util;

/**
 * Told once, when the screen has been initialized.
 */
public interface OnInitializeListener {
  void onInitialize();
}
