package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.AsyncCallbackPair;

/**
 * Handles asynchronous callbacks for {@link TinyWebDB} storage operations.
 * Implements {@link AsyncCallbackPair} to provide specialized handling for storage operation results.
 */
class TinyWebDBStoreCallback implements AsyncCallbackPair {
    final TinyWebDB db;

    /**
     * Constructs a new TinyWebDBStoreCallback.
     * @param db the TinyWebDB instance this callback will handle results for
     */
    TinyWebDBStoreCallback(TinyWebDB db) {
        this.db = db;
    }

    /**
     * Handles a successful storage result by posting a notification to the UI thread.
     * The result value itself is not passed on.
     * @param displayMessage the result value from storage
     */
    public void handleValue(String displayMessage) {
        db.form.handlerPost(new ValueStoredRunnable(this));
    }

    /**
     * Handles a failed storage operation by posting the failure to the UI thread.
     * @param error the error message describing the failure
     */
    @Override
    public void onFailure(String error) {
        db.form.handlerPost(new WebServiceErrorRunnable2(this, error));
    }

    /**
     * Handles a successful storage operation result by extracting the string value.
     * @param result the operation result (must be a String)
     */
    @Override
    public void onSuccess(Object result) {
        handleValue((String) result);
    }
}
