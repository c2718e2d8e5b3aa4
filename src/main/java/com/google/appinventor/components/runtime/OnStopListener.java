package com.google.appinventor.components.runtime;

/**
 * Told when the screen is no longer visible.
 */
public interface OnStopListener {
  void onStop();
}
