/*
 * RequestTranslation starts a thread that runs performTranslation through TranslateRequestTask.
 * That method posts the text to the service, with the key and language in the query, and parses
 * the JSON reply. It then hands the reply's code and the translation, or the service's message, to
 * GotTranslation on the main thread. apiKey is read on that thread when the request is built.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.util.IOUtils;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Translates text with the Yandex translation service. The request runs on its own thread;
 * GotTranslation brings the service's code and the translation (or its message) to the main thread.
 */
public class YandexTranslate extends AndroidNonvisibleComponent {
  private static final String TRANSLATE_URL = "http://translate.yandex.net/api/v1.5/tr.json/translate";

  private String apiKey = "";

  public YandexTranslate(ComponentContainer container) {
    super(container.$form());
  }

  @SimpleProperty
  public String ApiKey() {
    return apiKey;
  }

  @DesignerProperty(editorType = "string", defaultValue = "")
  @SimpleProperty
  public void ApiKey(String apiKey) {
    this.apiKey = apiKey;
  }

  /**
   * languageToTranslateTo is a language code ("zh") or a pair of them ("en-zh").
   */
  @SimpleFunction
  public void RequestTranslation(String languageToTranslateTo, String textToTranslate) {
    new Thread(new TranslateRequestTask(this, textToTranslate, languageToTranslateTo)).start();
  }

  void performTranslation(String text, String languageCode) throws IOException, JSONException {
    // Both query values are URL-encoded, so a language pair like "en-zh" or a key containing "&"
    // stays a single parameter.
    URL url = new URL(TRANSLATE_URL + "?key=" + URLEncoder.encode(apiKey, "UTF-8")
        + "&lang=" + URLEncoder.encode(languageCode, "UTF-8"));
    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
    try {
      connection.setRequestMethod("POST");
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      try (OutputStream out = connection.getOutputStream()) {
        // The text goes in the form-encoded body as UTF-8, so long text does not lengthen the URL.
        out.write(("text=" + URLEncoder.encode(text, "UTF-8")).getBytes("UTF-8"));
      }
      // An error status still carries the service's JSON answer, with its code and message.
      InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
      // With no stream, the empty text makes JSONObject throw JSONException, which the method
      // passes on to its caller.
      JSONObject reply = new JSONObject(in == null ? "" : new String(IOUtils.readStreamClosed(in), "UTF-8"));
      final int code = reply.getInt("code");
      // For example, code 200 takes the first entry of the "text" array; a code like 401 takes
      // "message", or "" if the reply has none.
      final String translation = code == 200 ? reply.getJSONArray("text").getString(0) : reply.optString("message");
      form.runOnUiThread(() -> GotTranslation(code, translation));
    } finally {
      // This runs in finally, so the connection is released even when reading or parsing throws.
      connection.disconnect();
    }
  }

  @SimpleEvent
  public void GotTranslation(int responseCode, String translation) {
    EventDispatcher.dispatchEvent(this, "GotTranslation", responseCode, translation);
  }
}
