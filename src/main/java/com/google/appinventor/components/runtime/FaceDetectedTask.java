package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.YailList;

/**
 * Runnable that raises the OnFaceDetection event on the FaceDetection component, passing the
 * stored result list as the event's only argument.
 */
class FaceDetectedTask implements Runnable {
    final FaceDetection detection;
    final YailList results;

    FaceDetectedTask(FaceDetection detection, YailList results) {
        this.detection = detection;
        this.results = results;
    }


    @Override
    public void run() {
        EventDispatcher.dispatchEvent(this.detection, "OnFaceDetection", this.results);
    }
}
