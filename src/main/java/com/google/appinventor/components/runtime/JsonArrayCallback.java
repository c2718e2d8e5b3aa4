/*
 * Wraps another AsyncCallbackPair that expects string results. Each string is parsed as a
 * JSONArray before it is passed on, and a parse failure becomes an onFailure call carrying the
 * JSON exception's message.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.AsyncCallbackPair;

import org.json.JSONArray;
import org.json.JSONException;

final class JsonArrayCallback implements AsyncCallbackPair {
  final AsyncCallbackPair callback;

  JsonArrayCallback(AsyncCallbackPair innerCallback) {
    this.callback = innerCallback;
  }

  public void parseAndDeliver(String message) {
    try {
      this.callback.onSuccess(new JSONArray(message));
    } catch (JSONException e) {
      this.callback.onFailure(e.getMessage());
    }
  }

  @Override
  public void onFailure(String message) {
    this.callback.onFailure(message);
  }

  @Override
  public void onSuccess(Object message) {
    // A result that is not a String throws ClassCastException here rather than reaching onFailure.
    parseAndDeliver((String) message);
  }
}
