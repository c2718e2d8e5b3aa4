package com.google.appinventor.components.runtime;

import android.view.View;

/**
 * Frees a view from the animations that run on it.
 */
final class ViewStateUtil {
  private ViewStateUtil() {
  }

  static void release(View view) {
    view.animate().cancel();
    view.clearAnimation();
  }
}
