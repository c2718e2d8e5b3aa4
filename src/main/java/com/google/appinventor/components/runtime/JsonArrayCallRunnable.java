package com.google.appinventor.components.runtime;

import org.json.JSONArray;

class JsonArrayCallRunnable implements Runnable {
    JsonArrayCallRunnable(LeanStorageQueryCallback client, int responseCode, JSONArray array) {
        this.owner = client;
        this.callbackId = responseCode;
        this.result = array;
    }

    @Override
    public void run() {
        // The array is sent as text, with responseCode as the first argument, through
        // successCallback.
        this.owner.successCallback.call(callbackId, result.toString());
    }
    final LeanStorageQueryCallback owner;
    final int callbackId;
    final JSONArray result;
}
