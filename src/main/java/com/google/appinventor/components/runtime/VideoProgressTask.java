/*
 * Carries a playback position, duration and percentage to the video player's progress tracker, so
 * an update can be posted and delivered later.
 */
package com.google.appinventor.components.runtime;

class VideoProgressTask implements Runnable {

    final VideoPlayer.ProgressTracker tracker;

    final int currentms;

    final int durationms;

    final int percentComplete;

    VideoProgressTask(VideoPlayer.ProgressTracker tracker, int currentms, int durationms, int percentComplete) {
        this.tracker = tracker;
        this.currentms = currentms;
        this.durationms = durationms;
        this.percentComplete = percentComplete;
    }

    /**
     * Example: a percentComplete of 24 reaches updateProgress as 25.
     */
    @Override
    public void run() {
        // The percent passed on is percentComplete + 1.
        tracker.updateProgress(currentms, durationms, 1 + percentComplete);
    }
}
