/*
 * Second step of a bulk update. The first reply lists matching objects under results, and
 * onSuccess turns each one into a PUT of the same updateBody to that object's path. It then POSTs
 * them all in one batch request, and that reply goes to an HttpStringCallback built on this. Parse
 * failures on this reply reach errorProcedure on the UI thread through ProcedureInvoker.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.YailProcedure;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
        storage.form.runOnUiThread(new ProcedureInvoker(this, response));
    }

    @Override
    public void onSuccess(String response) {
        try {
            StringBuffer body;
            JSONArray results;
            JSONArray requests;
            String batchBody;
            results = (new JSONObject(response)).getJSONArray("results");
            requests = new JSONArray();
            // one PUT request per matched object, sent together as a batch
            for(int i = 0; i < results.length(); i++) {
                JSONObject request = new JSONObject();
                JSONObject result = results.getJSONObject(i);
                request.put("method", "PUT");
                StringBuffer path = new StringBuffer("/");
                path.append(storage.apiVersion).append("/classes/").append(storage.className);
                // Example: with apiVersion 1.1, className Note and objectId abc, the path is
                // /1.1/classes/Note/abc.
                request.put("path", path.append("/").append(result.getString("objectId")).toString());
                // updateBody is parsed again for each request, so a body that is not a JSON object
                // throws here and is handled like a bad reply.
                request.put("body", new JSONObject(updateBody));
                requests.put(request);
            }

            body = new StringBuffer();
            // The body has the form {"requests":[...]}; with no results it is {"requests":[]}, and
            // it is still sent.
            body.append("{\"requests\":").append(requests.toString()).append("}");
            batchBody = body.toString();
            LeanStorage.HttpUtils.request("POST", storage.serverUrl + "/" + storage.apiVersion + "/batch", storage.headers, batchBody, new HttpStringCallback(this));
        }
        catch(JSONException e) {
            onError(response);
        }
    }
}
