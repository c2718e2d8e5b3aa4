/*
 * Adapts a byte-array callback to the async callback pair. A successful result is cast to byte[]
 * and handed to onBytes, and a failure message goes to onError unchanged.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.AsyncCallbackPair;
import com.google.appinventor.components.runtime.util.MediaUtil;

public final class MediaBytesCallback implements AsyncCallbackPair {
    final MediaUtil.BytesCallback callback;

    public MediaBytesCallback(MediaUtil.BytesCallback callback) {
        this.callback = callback;
    }

    public void deliverBytes(byte[] bytes) {
        this.callback.onBytes(bytes);
    }

    @Override
    public void onFailure(String message) {
        this.callback.onError(message);
    }

    @Override
    public void onSuccess(Object object) {
        this.deliverBytes((byte[]) object);
    }
}
