/*
 * Switches one window to full screen or back through a settings applier, then tells the listener
 * the window and the new state.
 */
package com.google.appinventor.components.runtime;

import android.view.Window;

/**
 * Switches a window to full screen and back, and tells its listener.
 */
class WindowController {

  interface WindowListener {
    void onWindowChange(Window window, boolean isFullScreen);
  }

  private final Window window;
  private final WindowListener listener;
  private final WindowSettings.Applier applier = new WindowSettingsHandler();

  WindowController(Window window, WindowListener listener) {
    this.window = window;
    this.listener = listener;
  }

  void setFullScreen(boolean fullScreen) {
    // The window is changed before the listener is told, so the listener sees the new state.
    applier.apply(window, fullScreen);
    listener.onWindowChange(window, fullScreen);
  }
}
