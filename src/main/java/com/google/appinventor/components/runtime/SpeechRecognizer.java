/*
 * Turns speech into text through the recognizer activity. GetText first checks the static
 * havePermission flag; without it, an AudioPermissionRequester is run on the main thread and the
 * call ends. With permission, it raises BeforeGettingText, gets a request code from the form once,
 * and starts the recognize-speech activity. The form hands the activity's answer to
 * resultReturned, which keeps the first text as Result and raises AfterGettingText.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.util.ErrorMessages;
import java.util.ArrayList;

/**
 * Non-visible component that turns speech into text with the device's speech recognizer.
 */
public class SpeechRecognizer extends AndroidNonvisibleComponent implements ActivityResultListener {
  /**
   * Static, so one value is shared by every SpeechRecognizer in the app.
   */
  static boolean havePermission = false;
  private String result = "";
  /**
   * 0 means not yet registered with the form; the first GetText registers, and later calls reuse
   * the same code.
   */
  private int requestCode;

  public SpeechRecognizer(ComponentContainer container) {
    super(container.$form());
  }

  @SimpleProperty
  public String Result() {
    return result;
  }

  @SimpleFunction
  public void GetText() {
    // Without permission the call returns before BeforeGettingText, so this call raises no events.
    if (!havePermission) {
      form.runOnUiThread(new AudioPermissionRequester(this));
      return;
    }
    BeforeGettingText();
    if (requestCode == 0) {
      requestCode = form.registerForActivityResult(this);
    }
    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
    try {
      form.startActivityForResult(intent, requestCode);
    } catch (ActivityNotFoundException e) {
      // BeforeGettingText has already been raised, but AfterGettingText will not follow.
      form.dispatchErrorOccurredEvent(this, "GetText", ErrorMessages.ERROR_ACTIVITY_NOT_FOUND);
    }
  }

  @Override
  public void resultReturned(int requestCode, int resultCode, Intent data) {
    // A result for another request code is ignored.
    if (requestCode != this.requestCode) {
      return;
    }
    // A cancelled recognition or one with no data gives null here, so Result becomes "" and
    // AfterGettingText still fires.
    ArrayList<String> texts = resultCode == Activity.RESULT_OK && data != null
        ? data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) : null;
    // Only the first candidate is kept: ["hello", "hallo"] gives "hello".
    result = texts == null || texts.isEmpty() ? "" : texts.get(0);
    AfterGettingText(result);
  }

  @SimpleEvent
  public void BeforeGettingText() {
    EventDispatcher.dispatchEvent(this, "BeforeGettingText");
  }

  @SimpleEvent
  public void AfterGettingText(String result) {
    EventDispatcher.dispatchEvent(this, "AfterGettingText", result);
  }
}
