/*
 * Delays a call to the activity's styleTitleBar until the runnable is run, for example after it is
 * posted to a handler.
 */
package com.google.appinventor.components.runtime;

class TitleBarStyler implements Runnable {
  final AppInventorCompatActivity activity;

  TitleBarStyler(AppInventorCompatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    this.activity.styleTitleBar();
  }
}
