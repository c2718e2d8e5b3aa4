package com.google.appinventor.components.runtime;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

/**
 * A thread that brings the app's activity to the foreground by moving its task to the front.
 * Handles both modern (Android 5.0+) and legacy (pre-Android 5.0) task management APIs.
 */
class BringToFrontThread extends Thread {
    final ActivityStarter activityStarter;

    /**
     * Constructs a new BringToFrontThread.
     * @param starter the ActivityStarter containing the form to bring to front
     */
    BringToFrontThread(ActivityStarter starter) {
        this.activityStarter = starter;
    }

    /**
     * Executes the thread to bring the app's activity to the front.
     * Uses appropriate task management APIs based on Android version.
     */
    @Override
    public void run() {
        ActivityManager activityManager = (ActivityManager) activityStarter.form.getSystemService(Context.ACTIVITY_SERVICE);
        int retryCount = 20;
        
        do {
            // Handle Android 5.0+ (API level 21+) task management
            if (Build.VERSION.SDK_INT >= 21) {
                for (ActivityManager.AppTask appTask : activityManager.getAppTasks()) {
                    if (appTask.getTaskInfo().topActivity.getPackageName().equals(activityStarter.form.getPackageName())) {
                        activityManager.moveTaskToFront(appTask.getTaskInfo().id, 0);
                        break;
                    }
                }
            } else {
                // Handle pre-Android 5.0 task management
                for (ActivityManager.RunningTaskInfo taskInfo : activityManager.getRunningTasks(64)) {
                    if (taskInfo.topActivity.getPackageName().equals(activityStarter.form.getPackageName())) {
                        activityManager.moveTaskToFront(taskInfo.id, 0);
                        break;
                    }
                }
            }
            
            // Sleep for a short duration before retrying
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                // Silently handle interruption
            }
        } while (!AppInventorApplication.debugMode && --retryCount > 0);
    }
}
