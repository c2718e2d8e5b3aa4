package com.google.appinventor.components.runtime;

import android.webkit.ValueCallback;
import com.google.appinventor.components.runtime.util.YailProcedure;

/**
 * Waits for the web engine to finish a task, then calls the blocks' callback on the main thread.
 */
class CallbackHolder implements ValueCallback<Boolean> {
  final WebViewer viewer;
  final YailProcedure callback;

  CallbackHolder(WebViewer viewer, YailProcedure callback) {
    this.viewer = viewer;
    this.callback = callback;
  }

  @Override
  public void onReceiveValue(Boolean done) {
    viewer.form.runOnUiThread(new CallRunnable(this));
  }
}
