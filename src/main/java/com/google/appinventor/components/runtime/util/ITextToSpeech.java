package com.google.appinventor.components.runtime.util;

import java.util.Locale;

/**
 * A text-to-speech engine as the TextToSpeech component uses it.
 */
public interface ITextToSpeech {
  /**
   * Told, on the main thread, whether a message was spoken to its end.
   */
  interface TextToSpeechCallback {
    void onSuccess();

    void onFailure();
  }

  void speak(String message, Locale locale);

  void stop();

  void onDestroy();
}
