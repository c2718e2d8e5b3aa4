/*
 * Callback for the speech engine's outcome: it stores success or failure in the component's result
 * field, then calls AfterSpeaking with the same value.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.ITextToSpeech;

class TextToSpeechResultCallback implements ITextToSpeech.TextToSpeechCallback {
    TextToSpeechResultCallback(TextToSpeech speech){
        this.speech = speech;
    }

    @Override
    public void onFailure() {
        this.speech.result = false;
        this.speech.AfterSpeaking(false);
    }

    @Override
    public void onSuccess() {
        this.speech.result = true;
        this.speech.AfterSpeaking(true);
    }

    final TextToSpeech speech;
}
