/*
 * Receives the string result of a JavaScript evaluation in a WebViewer, normalises it, and calls
 * the YAIL procedure with it on the form's UI thread through ProcedureCallRunnable2. Nothing is
 * done when there is no procedure.
 */
package com.google.appinventor.components.runtime;

import android.webkit.ValueCallback;

import com.google.appinventor.components.runtime.util.YailProcedure;

import org.json.JSONArray;

class JsValueCallback implements ValueCallback {
    final WebViewer host;
    final YailProcedure procedure;


    JsValueCallback(WebViewer jsCallbackHost, YailProcedure yailProcedure) {
        this.host = jsCallbackHost;
        this.procedure = yailProcedure;
    }


    public void onReceiveValue(Object value) {
        handleJsResult((String) value);
    }

    public void handleJsResult(String result) {
        if (this.procedure != null) {
            // A null result is passed to the procedure as an empty string.
            if (result == null) {
                result = "";
            } else {
                try {
                    // Wrapping the text in brackets lets any JSON value be parsed. For example, a
                    // quoted "hi" comes out as hi without quotes. If parsing fails, the raw text
                    // is kept.
                    result = new JSONArray("[" + result + "]").get(0).toString();
                } catch (Exception e) {
                }
            }
            this.host.form.runOnUiThread(new ProcedureCallRunnable2(this, result));
        }
    }
}
