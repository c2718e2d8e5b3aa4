package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.YailProcedure;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Counts successful entries in a batch response and passes the count to the success side on the UI
 * thread.
 */
class BatchCountCallback implements LeanStorage.HttpUtils.StringCallback {

    final YailProcedure errorProcedure;

    final YailProcedure successProcedure;

    final LeanStorage storage;

    BatchCountCallback(LeanStorage leanstorage, YailProcedure yailprocedure, YailProcedure yailprocedure1) {
        storage = leanstorage;
        errorProcedure = yailprocedure;
        successProcedure = yailprocedure1;
    }

    @Override
    public void onError(String s) {
        storage.form.runOnUiThread(new ProcedureCallTask2(this, s));
    }

    @Override
    public void onSuccess(String s) {
        try {
            // The response must be a JSON array of per-request results.
            JSONArray jsonarray = new JSONArray(s);
            int i = 0;
            // count the batch entries that report success
            for(int j = 0; j < jsonarray.length(); j++)
                if(jsonarray.getJSONObject(j).has("success"))
                    i++;

            storage.form.runOnUiThread(new IntCallbackRunnable(this, i));
        }
        catch(JSONException jsonexception) {
            // A malformed response goes to the error procedure as raw text.
            onError(s);
        }
    }
}
