package com.google.appinventor.components.runtime;

import org.json.JSONArray;

class JsonArrayCallRunnable implements Runnable {
    JsonArrayCallRunnable(LeanStorageQueryCallback client, int count, JSONArray array) {
        this.owner = client;
        this.count = count;
        this.result = array;
    }

    @Override
    public void run() {
        // The array is sent as text, with count as the first argument, through
        // successCallback.
        this.owner.successCallback.call(count, result.toString());
    }
    final LeanStorageQueryCallback owner;
    final int count;
    final JSONArray result;
}
