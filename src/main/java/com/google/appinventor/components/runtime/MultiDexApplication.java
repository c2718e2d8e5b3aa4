/*
 * Application subclass that runs the multidex installer right after the base context is attached.
 */
package com.google.appinventor.components.runtime;

import android.content.Context;

public class MultiDexApplication extends AppInventorApplication {
    public static boolean installed = false;

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDexInstaller.install(this, true);
    }
}
