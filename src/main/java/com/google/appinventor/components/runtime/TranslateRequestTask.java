/*
 * Runs a translation request off the UI thread and maps network and parsing failures to separate
 * RequestTranslation error events.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.ErrorMessages;

import java.io.IOException;

import org.json.JSONException;

class TranslateRequestTask implements Runnable{
    final YandexTranslate translator;
    final String text;
    final String languageCode;

    TranslateRequestTask(YandexTranslate translator, String text, String languageCode) {
        this.translator = translator;
        this.text = text;
        this.languageCode = languageCode;
    }

    @Override
    public void run() {
        try {
            // Both the network call and the parsing of the reply happen inside this call.
            translator.performTranslation(text, languageCode);
        } catch (IOException e) {
            // IOException is reported as no connection, while JSONException means the reply could
            // not be parsed. Other exceptions are not caught here.
            translator.form.dispatchErrorOccurredEvent(translator, "RequestTranslation",
                    ErrorMessages.ERROR_TRANSLATE_NO_CONNECTION);
        } catch (JSONException e) {
            translator.form.dispatchErrorOccurredEvent(translator, "RequestTranslation",
                    ErrorMessages.ERROR_TRANSLATE_BAD_REPLY);
        }
    }
}
