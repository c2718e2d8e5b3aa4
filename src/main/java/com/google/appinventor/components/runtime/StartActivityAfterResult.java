/*
 * One-shot activity result listener: it unregisters itself from the form on the first result, then
 * starts the activity again only when that result is RESULT_OK.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Intent;

class StartActivityAfterResult implements ActivityResultListener {
  final ActivityLauncher owner;

  StartActivityAfterResult(ActivityLauncher activityLauncher) {
      this.owner = activityLauncher;
  }
  
  @Override
  public void resultReturned(int requestCode, int resultCode, Intent intent) {
      this.owner.starter.form.unregisterForActivityResult(this);
      if (resultCode == Activity.RESULT_OK) {
          this.owner.starter.StartActivity();
      }
  }
}
