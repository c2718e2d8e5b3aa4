package com.google.appinventor.components.runtime;

import android.content.Intent;

class StartActivityAfterResult implements ActivityResultListener {
  final ActivityLauncher owner;

  StartActivityAfterResult(ActivityLauncher activityLauncher) {
      this.owner = activityLauncher;
  }
  
  @Override
  public void resultReturned(int i, int i2, Intent intent) {
      this.owner.starter.form.unregisterForActivityResult(this);
      if (i2 == -1) {
          this.owner.starter.StartActivity();
      }
  }
}
