package com.google.appinventor.components.runtime;

/**
 * Told when the screen comes back to the front.
 */
public interface OnResumeListener {
  void onResume();
}
