/*
 * Blocks touch input to the slider while touchEnabled is false: returning true consumes the event
 * before the view handles it, and false lets it through.
 */
package com.google.appinventor.components.runtime;

import android.view.MotionEvent;
import android.view.View;

class SliderTouchListener implements View.OnTouchListener {
  final VerticalSilder slider;

  SliderTouchListener(VerticalSilder slider) {
    this.slider = slider;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return !this.slider.touchEnabled;
  }
}
