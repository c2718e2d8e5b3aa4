package com.google.appinventor.components.runtime;

/**
 * Raises GotValue with the tag and value that the web service answered.
 */
class GotValueRunnable implements Runnable {
  final TinyWebDBCallback callback;
  final String tag;
  final Object value;

  GotValueRunnable(TinyWebDBCallback callback, String tag, Object value) {
    this.callback = callback;
    this.tag = tag;
    this.value = value;
  }

  @Override
  public void run() {
    callback.db.GotValue(tag, value);
  }
}
