package com.google.appinventor.components.runtime;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.runtime.util.ErrorMessages;

/**
 * A button that, when clicked, lets the user pick something in another activity; the pick comes
 * back through resultReturned.
 */
public abstract class Picker extends ButtonBase implements ActivityResultListener {
  private int requestCode;

  protected Picker(ComponentContainer container) {
    super(container);
  }

  /**
   * Starts picking, after any permission it needs.
   */
  @Override
  public abstract void click();

  @SimpleFunction
  public void Open() {
    click();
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
