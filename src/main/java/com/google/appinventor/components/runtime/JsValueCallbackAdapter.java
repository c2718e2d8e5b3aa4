/*
 * Adapts a web view's JavaScript result callback so that the returned JSON text is decoded and
 * passed to a YAIL procedure on the UI thread.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.YailProcedure;
import com.tencent.smtt.sdk.ValueCallback;

import org.json.JSONArray;

class JsValueCallbackAdapter implements ValueCallback {
  final WebViewer owner;
  final YailProcedure procedure;

  JsValueCallbackAdapter (WebViewer client, YailProcedure proc) {
    owner = client;
    procedure = proc;
  }

  public void deliverResult(String result) {
    if (procedure != null) {
      String value;

      if (result == null) {
        value = "";
      } else {
        // Unwrap the JSON-encoded value; keep the raw text if it cannot be parsed.
        try {
          // Wrapping in brackets lets any JSON value parse; for example "\"hi\"" yields hi and
          // "42" yields 42.
          value  = (new JSONArray("[" + result + "]")).get(0).toString();
        } catch (Exception e) {
          value = result;
        }
      }

      owner.form.runOnUiThread(new StringEventRunnable(this, value));
    }
  }

 @Override
  public void onReceiveValue(Object value) {
   deliverResult((String)value);
 }
}
