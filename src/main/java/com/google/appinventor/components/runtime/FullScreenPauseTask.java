/*
 * Pauses the video view held by the full-screen video helper. It is a Runnable so it can be posted
 * to the UI thread.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.FullScreenVideoUtil;

public class FullScreenPauseTask implements Runnable {
    final FullScreenVideoUtil util;

    public FullScreenPauseTask(FullScreenVideoUtil util) {
        this.util = util;
    }

    @Override
    public void run() {
        FullScreenVideoUtil.getVideoView(util).pause();
    }
}
