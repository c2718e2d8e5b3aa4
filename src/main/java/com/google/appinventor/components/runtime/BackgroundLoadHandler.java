/*
 * Both callbacks set the arrangement's drawable and then call updateBackground, so it redraws
 * after every load.
 */
package com.google.appinventor.components.runtime;

import android.graphics.drawable.Drawable;
import com.google.appinventor.components.runtime.util.AsyncCallbackPair;
import com.google.appinventor.components.runtime.util.Log;

/**
 * Shows an arrangement's background picture once it has loaded; a failed load leaves none.
 */
class BackgroundLoadHandler implements AsyncCallbackPair {
  final ArrangementBase arrangement;

  BackgroundLoadHandler(ArrangementBase arrangement) {
    this.arrangement = arrangement;
  }

  @Override
  public void onFailure(String message) {
    Log.e("ArrangementBase", "Unable to load " + arrangement.backgroundImage + "\t" + message);
    // Null clears any earlier picture.
    arrangement.backgroundDrawable = null;
    arrangement.updateBackground();
  }

  @Override
  public void onSuccess(Object result) {
    // The cast relies on the loader handing back a Drawable.
    arrangement.backgroundDrawable = (Drawable) result;
    arrangement.updateBackground();
  }
}
