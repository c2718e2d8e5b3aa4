package com.google.appinventor.components.runtime;

/**
 * Told when the screen goes to the background.
 */
public interface OnPauseListener {
  void onPause();
}
