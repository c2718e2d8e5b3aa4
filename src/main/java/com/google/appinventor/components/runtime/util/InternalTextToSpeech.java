/*
 * Wraps the platform TextToSpeech engine, whose start-up result arrives later in onInit. Until
 * then speak parks one message; onInit sets initialized or failed and replays that message through
 * speak, which then either speaks it or tells the callback of failure.
 */
package com.google.appinventor.components.runtime.util;

import android.speech.tts.TextToSpeech;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.UtteranceCompletionListener;
import java.util.Locale;

/**
 * The device's own text-to-speech engine. The engine starts up in the background: a message
 * given before it is ready is spoken once it is, or fails if it can't start.
 */
public class InternalTextToSpeech implements ITextToSpeech {
  private final ComponentContainer container;
  private final TextToSpeechCallback callback;
  private final TextToSpeech tts;
  private boolean initialized;
  private boolean failed;
  /**
   * One slot only: a second speak before start-up replaces the first, so only the latest message
   * is spoken.
   */
  private String pendingMessage;
  private Locale pendingLocale;
  private int nextUtteranceId = 1;

  public InternalTextToSpeech(ComponentContainer container, TextToSpeechCallback callback) {
    this.container = container;
    this.callback = callback;
    tts = new TextToSpeech(container.$context(), status -> onInit(status));
  }

  public static ComponentContainer getContainer(InternalTextToSpeech speech) {
    return speech.container;
  }

  public static TextToSpeechCallback getCallback(InternalTextToSpeech speech) {
    return speech.callback;
  }

  private void onInit(int status) {
    if (status == TextToSpeech.SUCCESS) {
      initialized = true;
      tts.setOnUtteranceCompletedListener(new UtteranceCompletionListener(this));
    } else {
      failed = true;
    }
    // Runs after the flags are set, so the replayed speak either speaks or fails instead of
    // parking the message again.
    if (pendingMessage != null) {
      String message = pendingMessage;
      pendingMessage = null;
      speak(message, pendingLocale);
    }
  }

  @Override
  public void speak(String message, Locale locale) {
    if (!initialized && !failed) {
      pendingMessage = message;
      pendingLocale = locale;
      return;
    }
    if (failed) {
      callback.onFailure();
      return;
    }
    tts.setLanguage(locale);
    // QUEUE_FLUSH cuts off anything still being spoken; each call gets a new utterance id, "1",
    // "2" and so on, and a refused request fails at once.
    if (tts.speak(message, TextToSpeech.QUEUE_FLUSH, null, Integer.toString(nextUtteranceId++)) != TextToSpeech.SUCCESS) {
      callback.onFailure();
    }
  }

  @Override
  public void stop() {
    // Clearing the slot keeps a message parked before start-up from being spoken after a stop.
    pendingMessage = null;
    if (initialized) {
      tts.stop();
    }
  }

  @Override
  public void onDestroy() {
    tts.shutdown();
  }
}
