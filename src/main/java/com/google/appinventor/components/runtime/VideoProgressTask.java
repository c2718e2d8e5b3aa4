package com.google.appinventor.components.runtime;

/**
 * Delivers one progress update with the position and duration in milliseconds.
 */
class VideoProgressTask implements Runnable {

    final VideoPlayer.ProgressTracker tracker;

    final int val$currentms;

    final int val$durationms;

    final int val$percentComplete;

    VideoProgressTask(VideoPlayer.ProgressTracker progresstracker, int i, int j, int k) {
        tracker = progresstracker;
        val$currentms = i;
        val$durationms = j;
        val$percentComplete = k;
    }

    @Override
    public void run() {
        // The percent passed on is val$percentComplete + 1.
        tracker.updateProgress(val$currentms, val$durationms, 1 + val$percentComplete);
    }
}
