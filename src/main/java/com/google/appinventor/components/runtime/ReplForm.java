package com.google.appinventor.components.runtime;

/**
 * A screen that the live-development companion loads blocks into.
 */
interface ReplForm {
  void onReplLoaded();
}
