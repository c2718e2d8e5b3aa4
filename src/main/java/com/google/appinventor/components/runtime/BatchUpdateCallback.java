package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.YailProcedure;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a query result into one batch update request.
 */
class BatchUpdateCallback implements LeanStorage.HttpUtils.StringCallback {

    final YailProcedure errorProcedure;

    final String updateBody;

    final YailProcedure successProcedure;

    final LeanStorage storage;

    BatchUpdateCallback(LeanStorage storage, YailProcedure errorProcedure, String updateBody, YailProcedure successProcedure) {
        this.storage = storage;
        this.errorProcedure = errorProcedure;
        this.updateBody = updateBody;
        this.successProcedure = successProcedure;
    }

    @Override
    public void onError(String response) {
        // The error procedure runs on the UI thread.
        storage.form.runOnUiThread(new ProcedureInvoker(this, response));
    }

    @Override
    public void onSuccess(String response) {
        try {
            StringBuffer stringbuffer;
            JSONArray results;
            JSONArray jsonarray1;
            String batchBody;
            // Expects {"results":[{"objectId":...},...]}.
            results = (new JSONObject(response)).getJSONArray("results");
            jsonarray1 = new JSONArray();
            // one PUT request per matched object, sent together as a batch
            for(int i = 0; i < results.length(); i++) {
                JSONObject jsonobject1 = new JSONObject();
                JSONObject jsonobject2 = results.getJSONObject(i);
                jsonobject1.put("method", "PUT");
                StringBuffer stringbuffer1 = new StringBuffer("/");
                stringbuffer1.append(storage.apiVersion).append("/classes/").append(storage.className);
                jsonobject1.put("path", stringbuffer1.append("/").append(jsonobject2.getString("objectId")).toString());
                // updateBody is parsed for each object. If it is not valid JSON, the whole update
                // goes to onError.
                jsonobject1.put("body", new JSONObject(updateBody));
                jsonarray1.put(jsonobject1);
            }

            // No matches still sends {"requests":[]}.
            stringbuffer = new StringBuffer();
            stringbuffer.append("{\"requests\":").append(jsonarray1.toString()).append("}");
            batchBody = stringbuffer.toString();
            LeanStorage.HttpUtils.request("POST", (new StringBuilder()).append(storage.serverUrl).append("/").append(storage.apiVersion).append("/batch").toString(), storage.headers, batchBody, new HttpStringCallback(this));
        }
        catch(JSONException jsonexception) {
            // A malformed response is passed to the error procedure as raw text.
            onError(response);
        }
    }
}
