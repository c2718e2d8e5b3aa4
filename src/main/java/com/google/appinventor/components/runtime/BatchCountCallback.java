/*
 * Takes the text reply of a LeanStorage batch request and counts the entries that report success.
 * It hands that count, or on failure the raw reply, to a runnable on the form's UI thread, which
 * calls the matching procedure.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.YailProcedure;

import org.json.JSONArray;
import org.json.JSONException;

class BatchCountCallback implements LeanStorage.HttpUtils.StringCallback {

    final YailProcedure errorProcedure;

    final YailProcedure successProcedure;

    final LeanStorage storage;

    BatchCountCallback(LeanStorage storage, YailProcedure errorProcedure, YailProcedure successProcedure) {
        this.storage = storage;
        this.errorProcedure = errorProcedure;
        this.successProcedure = successProcedure;
    }

    @Override
    public void onError(String response) {
        // The procedures run on the UI thread, where ProcedureCallTask2 calls errorProcedure with
        // this response.
        storage.form.runOnUiThread(new ProcedureCallTask2(this, response));
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONArray jsonarray = new JSONArray(response);
            // Example: [{"success":{}},{"error":{}}] gives a count of 1.
            int i = 0;
            // count the batch entries that report success
            for(int j = 0; j < jsonarray.length(); j++)
                if(jsonarray.getJSONObject(j).has("success"))
                    i++;

            storage.form.runOnUiThread(new IntCallbackRunnable(this, i));
        }
        catch(JSONException e) {
            // A reply that is not a JSON array of objects is treated as an error, and the unparsed
            // text becomes the message.
            onError(response);
        }
    }
}
