/*
 * Runs Android face detection on a bitmap on its own thread and hands the results to the UI
 * thread. Each detected face becomes a list of confidence, scaled eye distance, scaled midpoint
 * and a square box. These lists are wrapped in one YailList, and a FaceDetectionTask posted to the
 * form delivers it.
 */
package com.google.appinventor.components.runtime;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.FaceDetector;

import com.google.appinventor.components.runtime.util.YailList;

import java.util.ArrayList;

class FaceDetectionThread extends Thread {
    final Bitmap bitmap;
    final FaceDetection detection;
    final int maxFaces;
    final float scaleX;
    final float scaleY;

    FaceDetectionThread(FaceDetection detection, Bitmap bitmap, int maxFaces, float scaleX, float scaleY) {
        this.detection = detection;
        this.bitmap = bitmap;
        this.maxFaces = maxFaces;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public void run() {
        FaceDetector detector = new FaceDetector(this.bitmap.getWidth(), this.bitmap.getHeight(), this.maxFaces);
        // The array has maxFaces slots, so findFaces fills at most that many and returns how many
        // it used.
        FaceDetector.Face[] faces = new FaceDetector.Face[this.maxFaces];
        int faceCount = detector.findFaces(this.bitmap, faces);
        final YailList facesList;
        if (faceCount > 0) {
            ArrayList faceEntries = new ArrayList(this.maxFaces);

            for(int i = 0; i < faceCount; ++i) {
                FaceDetector.Face face = faces[i];
                // Eye distance uses only the horizontal scale, while the midpoint is scaled on
                // each axis separately.
                float eyesDistance = face.eyesDistance() * this.scaleX;
                PointF midPoint = new PointF();
                face.getMidPoint(midPoint);
                midPoint.x *= this.scaleX;
                midPoint.y *= this.scaleY;
                ArrayList entry = new ArrayList();
                entry.add(face.confidence());
                entry.add(eyesDistance);
                entry.add(new float[]{midPoint.x, midPoint.y});
                // The box is the midpoint plus or minus the eye distance: midpoint (100, 80) with
                // distance 30 gives 70, 50, 130, 110.
                entry.add(new float[]{midPoint.x - eyesDistance, midPoint.y - eyesDistance, midPoint.x + eyesDistance, midPoint.y + eyesDistance});
                faceEntries.add(YailList.makeList(entry));
            }

            facesList = YailList.makeList(faceEntries);
        } else {
            facesList =  YailList.makeEmptyList();
        }

        this.detection.form.runOnUiThread(new FaceDetectionTask(this, facesList));
    }
}
