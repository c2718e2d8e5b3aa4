/*
 * Receives the asynchronous load of the form's background image and redraws the form background
 * with the result. A success stores the BitmapDrawable in the form; a failure logs the image name
 * with the error and clears the drawable. Both paths then call Form.updateBackground with the
 * form's current background color.
 */
package com.google.appinventor.components.runtime;

import android.graphics.drawable.BitmapDrawable;

import com.google.appinventor.components.runtime.util.AsyncCallbackPair;
import com.google.appinventor.components.runtime.util.Log;

class FormBackgroundCallback implements AsyncCallbackPair {
  final Form form;

  FormBackgroundCallback(Form form) {
    this.form = form;
  }

  public void applyBackground(BitmapDrawable drawable) {
    this.form.backgroundDrawable = drawable;
    Form.updateBackground(this.form, this.form.backgroundColor);
  }

  @Override
  public void onFailure(String message) {
    Log.e("Form", "Unable to load " + this.form.backgroundImage + "\t" + message);
    this.form.backgroundDrawable = null;
    Form.updateBackground(this.form, this.form.backgroundColor);
  }

  @Override
  public void onSuccess(Object result) {
    // A non-BitmapDrawable result throws ClassCastException here instead of going through
    // onFailure.
    applyBackground((BitmapDrawable)result);
  }
}
