package com.google.appinventor.components.runtime;

import android.content.Context;

/**
 * Installs the app's secondary dex files. Android 5 and later load every dex file of the app
 * themselves, so only the flag is left to set.
 */
final class MultiDexInstaller {
  private MultiDexInstaller() {
  }

  static void install(Context context, boolean fromApplication) {
    MultiDexApplication.installed = true;
  }
}
