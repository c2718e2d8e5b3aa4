/*
 * Runnable that passes a list of detected faces from the detection thread to the component's
 * OnFaceDetection event.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.YailList;

class FaceDetectionTask implements Runnable {

    final FaceDetectionThread owner;

    final YailList faces;

    FaceDetectionTask(FaceDetectionThread owner, YailList faces) {
        this.owner = owner;
        this.faces = faces;
    }

    @Override
    public void run() {
        owner.detection.OnFaceDetection(faces);
    }
}
