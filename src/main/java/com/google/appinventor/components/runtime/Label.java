/*
 * Wraps a plain TextView as a component: each property reads or writes the view directly, so the
 * view itself holds all text and style state.
 */
package com.google.appinventor.components.runtime;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleProperty;

/**
 * Shows a text.
 */
public class Label extends AndroidViewComponent {
  private final TextView view;

  public Label(ComponentContainer container) {
    super(container);
    view = new TextView(container.$context());
    container.$add(this);
  }

  @Override
  public View getView() {
    return view;
  }

  @SimpleProperty
  public String Text() {
    // getText returns a CharSequence, so toString is needed even for styled text.
    return view.getText().toString();
  }

  @DesignerProperty(editorType = "textArea", defaultValue = "")
  @SimpleProperty
  public void Text(String text) {
    view.setText(text);
  }

  @DesignerProperty(editorType = "non_negative_float", defaultValue = "14.0")
  @SimpleProperty
  public void FontSize(float size) {
    // Scaled pixels, so the size also follows the user's system font scale.
    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
  }

  @DesignerProperty(editorType = "boolean", defaultValue = "False")
  @SimpleProperty
  public void FontBold(boolean bold) {
    // Deriving from the current typeface keeps its family and only switches bold on or off.
    view.setTypeface(Typeface.create(view.getTypeface(), bold ? Typeface.BOLD : Typeface.NORMAL));
  }
}
