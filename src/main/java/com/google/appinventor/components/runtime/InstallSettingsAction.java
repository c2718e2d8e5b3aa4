package com.google.appinventor.components.runtime;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system setting that lets this app install packages; the install goes on when the user
 * comes back from it.
 */
class InstallSettingsAction implements Runnable {
  final InstallSourcePromptRunnable installer;

  InstallSettingsAction(InstallSourcePromptRunnable installer) {
    this.installer = installer;
  }

  @Override
  public void run() {
    Form form = installer.form;
    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + form.getPackageName()));
    form.startActivityForResult(intent, form.registerForActivityResult(new ApkInstallResultListener(this)));
  }
}
