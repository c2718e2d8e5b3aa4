/*
 * Receives the result of the activity opened for the install settings screen, then installs the
 * installer's APK file only when that activity returned RESULT_OK.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Intent;

import com.google.appinventor.components.runtime.util.PackageInstaller;

class ApkInstallResultListener implements ActivityResultListener {
  final InstallSettingsAction owner;

  ApkInstallResultListener(InstallSettingsAction owner) {
    this.owner = owner;
  }

  @Override
  public void resultReturned(int requestCode, int resultCode, Intent intent) {
    // Unregisters first, whatever the result code, so this one-shot listener gets no later
    // results.
    this.owner.installer.form.unregisterForActivityResult(this);
    if (resultCode == Activity.RESULT_OK) {
      PackageInstaller.installApk(this.owner.installer.form, this.owner.installer.apkFile);
    }
  }
}
