package com.google.appinventor.components.runtime;

import android.view.View;
import android.widget.SeekBar;

import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleProperty;

/**
 * A slider standing upright; its thumb can be locked against touches.
 */
public class VerticalSilder extends AndroidViewComponent implements SeekBar.OnSeekBarChangeListener {
  private final SeekBar view;
  boolean touchEnabled = true;

  public VerticalSilder(ComponentContainer container) {
    super(container);
    view = new SeekBar(container.$context());
    view.setRotation(-90);
    view.setOnSeekBarChangeListener(this);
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

  @SimpleProperty
  public int MaxValue() {
    return view.getMax();
  }

  @DesignerProperty(editorType = "integer", defaultValue = "100")
  @SimpleProperty
  public void MaxValue(int max) {
    view.setMax(max);
  }

  @SimpleProperty
  public int ThumbPosition() {
    return view.getProgress();
  }

  @SimpleProperty
  public void ThumbPosition(int position) {
    view.setProgress(position);
  }

  @SimpleEvent
  public void PositionChanged(int position) {
    EventDispatcher.dispatchEvent(this, "PositionChanged", position);
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    PositionChanged(progress);
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
  }
}
