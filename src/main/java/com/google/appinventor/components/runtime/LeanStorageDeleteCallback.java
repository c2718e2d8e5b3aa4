/*
 * Turns a query response into one batch delete. onSuccess reads the objectId of each entry under
 * results and builds one DELETE request per object. All of them go out in a single POST to the
 * batch endpoint, whose answer goes to SuccessCountCallback. Errors are passed to a
 * CallbackStringRunnable on the UI thread.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.YailProcedure;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LeanStorageDeleteCallback implements LeanStorage.HttpUtils.StringCallback {
    final LeanStorage leanStorage;
    final YailProcedure successProcedure;
    final YailProcedure errorProcedure;

    LeanStorageDeleteCallback(LeanStorage leanStorage, YailProcedure errorProcedure, YailProcedure successProcedure) {
        this.leanStorage = leanStorage;
        this.errorProcedure = errorProcedure;
        this.successProcedure = successProcedure;
    }

    @Override
    public void onError(String response) {
        this.leanStorage.form.runOnUiThread(new CallbackStringRunnable(this, response));
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONArray jSONArray = new JSONObject(response).getJSONArray("results");
            JSONArray jSONArray2 = new JSONArray();
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put("method", "DELETE");
                jSONObject2.put("path", "/" + this.leanStorage.apiVersion + "/classes/" + this.leanStorage.className + "/" + jSONObject.getString("objectId"));
                jSONArray2.put(jSONObject2);
            }
            // An empty results array still sends a batch whose requests list is empty.
            LeanStorage.HttpUtils.request("POST", this.leanStorage.serverUrl + "/" + this.leanStorage.apiVersion + "/batch", this.leanStorage.headers, "{\"requests\":" + jSONArray2.toString() + "}", new SuccessCountCallback(this));
        } catch (JSONException unused) {
            // Malformed JSON, a missing results key or an entry without objectId is reported
            // through the same path as a failed request.
            onError(response);
        }
    }
}
