package com.google.appinventor.components.runtime;

/**
 * Told when the screen clears its components.
 */
public interface OnClearListener {
  void onClear();
}
