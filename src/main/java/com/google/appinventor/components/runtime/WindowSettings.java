package com.google.appinventor.components.runtime;

import android.view.Window;
import android.view.WindowManager;

/**
 * What full screen changes in a window.
 */
class WindowSettings {

  interface Applier {
    void apply(Window window, boolean enabled);
  }

  /** Hides the status bar when enabled, shows it otherwise. */
  static class BaseApplier implements Applier {
    @Override
    public void apply(Window window, boolean enabled) {
      if (enabled) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      } else {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      }
    }
  }

  /** Without the status bar, the content gives up the room it kept for it. */
  static class DefaultApplier implements Applier {
    @Override
    public void apply(Window window, boolean enabled) {
      if (enabled) {
        StatusBarUtil.resetContentTopMargin(window);
      }
    }
  }
}
