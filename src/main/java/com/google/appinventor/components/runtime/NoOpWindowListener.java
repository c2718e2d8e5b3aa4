/*
 * A window listener whose only method ignores the window and full-screen flag it is given.
 */
package com.google.appinventor.components.runtime;

import android.view.Window;

final class NoOpWindowListener implements WindowController.WindowListener {
    @Override
    public void onWindowChange(Window window, boolean isFullScreen) {
        // Intentionally do nothing.
    }
}
