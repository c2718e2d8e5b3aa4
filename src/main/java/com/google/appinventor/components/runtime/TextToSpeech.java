package com.google.appinventor.components.runtime;

import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.util.ITextToSpeech;
import com.google.appinventor.components.runtime.util.InternalTextToSpeech;
import java.util.Locale;

/**
 * Non-visible component that speaks a text with the device's speech engine, in the language and
 * country set, and tells whether it was spoken to its end.
 */
public class TextToSpeech extends AndroidNonvisibleComponent implements OnDestroyListener {
  final ITextToSpeech task;
  boolean result;
  private String language = "";
  private String country = "";

  public TextToSpeech(ComponentContainer container) {
    super(container.$form());
    task = new InternalTextToSpeech(container, new TextToSpeechResultCallback(this));
    form.registerForOnDestroy(this);
  }

  @SimpleProperty
  public boolean Result() {
    return result;
  }

  @SimpleProperty
  public String Language() {
    return language;
  }

  /**
   * A language code such as "zh" or "en"; empty for the device's own.
   */
  @DesignerProperty(defaultValue = "", editorType = "string")
  @SimpleProperty
  public void Language(String language) {
    this.language = language;
  }

  @SimpleProperty
  public String Country() {
    return country;
  }

  @DesignerProperty(defaultValue = "", editorType = "string")
  @SimpleProperty
  public void Country(String country) {
    this.country = country;
  }

  @SimpleFunction
  public void Speak(String message) {
    BeforeSpeaking();
    task.speak(message, language.isEmpty() ? Locale.getDefault() : new Locale(language, country));
  }

  /**
   * Stops speaking; the engine is stopped on the main thread, where it runs.
   */
  @SimpleFunction
  public void Stop() {
    form.runOnUiThread(new StopTaskRunnable(this));
  }

  @SimpleEvent
  public void BeforeSpeaking() {
    EventDispatcher.dispatchEvent(this, "BeforeSpeaking");
  }

  @SimpleEvent
  public void AfterSpeaking(boolean result) {
    EventDispatcher.dispatchEvent(this, "AfterSpeaking", result);
  }

  @Override
  public void onDestroy() {
    task.onDestroy();
  }
}
