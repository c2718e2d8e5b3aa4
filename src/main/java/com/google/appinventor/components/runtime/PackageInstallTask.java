/*
 * Runnable that starts a package install for the form and label stored on the retry dialog task
 * that created it.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.PackageInstaller;

class PackageInstallTask implements Runnable {
    final ShowRetryDialogTask info;

    PackageInstallTask(ShowRetryDialogTask info) {
        this.info = info;
    }

    @Override
    public void run() {
        PackageInstaller.doPackageInstall(this.info.form, this.info.label);
    }
}
