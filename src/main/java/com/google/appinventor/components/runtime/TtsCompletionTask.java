package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.InternalTextToSpeech;

/**
 * Tells the engine's callback, on the main thread, that a message was spoken to its end.
 */
class TtsCompletionTask implements Runnable {
  final UtteranceCompletionListener listener;

  TtsCompletionTask(UtteranceCompletionListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    InternalTextToSpeech.getCallback(listener.speech).onSuccess();
  }
}
