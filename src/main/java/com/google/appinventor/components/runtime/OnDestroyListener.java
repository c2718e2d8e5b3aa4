package com.google.appinventor.components.runtime;

/**
 * Told when the screen is closed.
 */
public interface OnDestroyListener {
  void onDestroy();
}
