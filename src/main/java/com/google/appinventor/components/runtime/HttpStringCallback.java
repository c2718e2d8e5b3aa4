/*
 * Handles a batch HTTP response for a BatchUpdateCallback. On success it parses the body as a JSON
 * array and posts the number of entries that have a "success" key. Errors and bodies that fail to
 * parse hand the raw response to ProcedureInvoker on the UI thread.
 */
package com.google.appinventor.components.runtime;

import org.json.JSONArray;
import org.json.JSONException;

class HttpStringCallback implements LeanStorage.HttpUtils.StringCallback {
    final BatchUpdateCallback owner;

    HttpStringCallback(BatchUpdateCallback batchUpdateCallback) {
        this.owner = batchUpdateCallback;
    }

    /**
     * 请求失败回调
     */
    @Override
    public void onError(String response) {
        this.owner.storage.form.runOnUiThread(new ProcedureInvoker(this.owner, response));
    }

    /**
     * 请求成功回调
     */
    @Override
    public void onSuccess(String response) {
        int i = 0;

        try {
            JSONArray jSONArray = new JSONArray(response);
            for (int i1 = 0; i1 < jSONArray.length(); ++i1) {
                if (jSONArray.getJSONObject(i1).has("success")) {
                    // For [{"success":{}},{"error":{}}] the count ends at 1.
                    ++i;
                }
            }

            this.owner.storage.form.runOnUiThread(new IndexCallbackRunnable(this, i));
        } catch (JSONException jSONException) {
            // If an element is not a JSON object, getJSONObject also throws here, and the response
            // goes down the error path.
            this.onError(response);
        }
    }
}
