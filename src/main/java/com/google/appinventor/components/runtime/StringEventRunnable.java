/*
 * Deferred task that passes one string to the procedure held by its JsValueCallbackAdapter owner.
 */
package com.google.appinventor.components.runtime;

class StringEventRunnable implements Runnable {
  final JsValueCallbackAdapter owner;
  final String text;

  StringEventRunnable(JsValueCallbackAdapter owner, String text) {
    this.owner = owner;
    this.text = text;
  }

  @Override
  public void run() {
    this.owner.procedure.call(this.text);
  }
}
