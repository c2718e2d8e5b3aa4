package com.google.appinventor.components.runtime;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.util.ErrorMessages;

/**
 * A button that, when clicked, lets the user pick something in another activity; the pick comes
 * back through resultReturned.
 */
public abstract class Picker extends AndroidViewComponent implements ActivityResultListener {
  private final Button view;
  private int requestCode;

  protected Picker(ComponentContainer container) {
    super(container);
    view = new Button(container.$context());
    view.setOnClickListener(v -> click());
    container.$add(this);
  }

  @Override
  public View getView() {
    return view;
  }

  /**
   * Starts picking, after any permission it needs.
   */
  abstract void click();

  @SimpleFunction
  public void Open() {
    click();
  }

  @SimpleProperty
  public String Text() {
    return view.getText().toString();
  }

  @DesignerProperty(defaultValue = "", editorType = "string")
  @SimpleProperty
  public void Text(String text) {
    view.setText(text);
  }

  /**
   * Starts the activity that picks; its answer reaches resultReturned with this picker's request
   * code.
   */
  void startPicking(Intent intent) {
    Form form = container.$form();
    if (requestCode == 0) {
      requestCode = form.registerForActivityResult(this);
    }
    try {
      form.startActivityForResult(intent, requestCode);
    } catch (ActivityNotFoundException e) {
      form.dispatchErrorOccurredEvent(this, "Open", ErrorMessages.ERROR_ACTIVITY_NOT_FOUND);
    }
  }

  boolean isPickerRequest(int requestCode) {
    return requestCode == this.requestCode;
  }

  @SimpleEvent
  public void AfterPicking() {
    EventDispatcher.dispatchEvent(this, "AfterPicking");
  }
}
