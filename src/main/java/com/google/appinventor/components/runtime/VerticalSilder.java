/*
 * Shows a SeekBar turned upright by rotating it, with a SliderTouchListener that is given this
 * component. ThumbEnabled only stores the flag in touchEnabled; nothing here changes the view
 * itself.
 */
package com.google.appinventor.components.runtime;

import android.view.View;
import android.widget.SeekBar;

import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleProperty;

/**
 * A slider standing upright; its thumb can be locked against touches.
 */
public class VerticalSilder extends AndroidViewComponent {
  private final SeekBar view;
  boolean touchEnabled = true;

  public VerticalSilder(ComponentContainer container) {
    super(container);
    view = new SeekBar(container.$context());
    // Rotating -90 degrees puts the bar's start at the bottom; the rotation changes only how it is
    // drawn, not its layout size.
    view.setRotation(-90);
    view.setOnTouchListener(new SliderTouchListener(this));
    container.$add(this);
  }

  @Override
  public View getView() {
    return view;
  }

  @SimpleProperty
  public boolean ThumbEnabled() {
    return touchEnabled;
  }

  @DesignerProperty(editorType = "boolean", defaultValue = "True")
  @SimpleProperty
  public void ThumbEnabled(boolean enabled) {
    touchEnabled = enabled;
  }
}
