/*
 * Text-to-speech completion listener that, whatever the utterance id, posts a TtsCompletionTask
 * onto the UI thread of the activity reached through the speech object's container. The follow-up
 * work therefore runs there rather than on the callback's thread.
 */
package com.google.appinventor.components.runtime;

import android.speech.tts.TextToSpeech;

import com.google.appinventor.components.runtime.util.InternalTextToSpeech;

public class UtteranceCompletionListener implements TextToSpeech.OnUtteranceCompletedListener {
   final InternalTextToSpeech speech;

   public UtteranceCompletionListener(InternalTextToSpeech speech) {
      this.speech = speech;
   }

   @Override
   public void onUtteranceCompleted(String utteranceId) {
      InternalTextToSpeech.getContainer(this.speech).$context().runOnUiThread(new TtsCompletionTask(this));
   }
}
