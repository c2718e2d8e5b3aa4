/*
 * String callback for a delete request. On success it counts the entries of the JSON array reply
 * that have a success key and posts that count to the UI thread. On an error, or if the reply is
 * not an array of objects, it posts the raw reply through the owner's string callback instead.
 */
package com.google.appinventor.components.runtime;

import org.json.JSONArray;
import org.json.JSONException;

class SuccessCountCallback implements LeanStorage.HttpUtils.StringCallback {
    final LeanStorageDeleteCallback owner;

    SuccessCountCallback(final LeanStorageDeleteCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onError(final String resultString) {
        this.owner.leanStorage.form.runOnUiThread(new CallbackStringRunnable(this.owner, resultString));
    }

    @Override
    public void onSuccess(final String resultString) {
        int successCount = 0;
        try {
            final JSONArray results = new JSONArray(resultString);
            for (int i = 0; i < results.length(); ++i) {
                // For the reply [{"success":{}},{"error":{}}], only the first entry counts, so
                // successCount is 1.
                if (results.getJSONObject(i).has("success")) {
                    ++successCount;
                }
            }
            this.owner.leanStorage.form.runOnUiThread(new SuccessCountRunnable(this, successCount));
        } catch (JSONException e) {
            // A reply that fails to parse is treated just like an error reply.
            this.onError(resultString);
        }
    }
}
