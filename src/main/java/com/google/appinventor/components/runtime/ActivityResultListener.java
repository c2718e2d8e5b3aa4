package com.google.appinventor.components.runtime;

import android.content.Intent;

/**
 * Told the result of an activity that was started for one.
 */
public interface ActivityResultListener {
  void resultReturned(int requestCode, int resultCode, Intent data);
}
