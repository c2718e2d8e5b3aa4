/*
 * Logs each touch on the video view.
 */
package com.google.appinventor.components.runtime;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.google.appinventor.components.runtime.util.FullScreenVideoUtil;

public class VideoTouchListener implements View.OnTouchListener {

  final FullScreenVideoUtil util;

  public VideoTouchListener(FullScreenVideoUtil pUtil){
    util = pUtil;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    Log.i("FullScreenVideoUtil..onTouch", "Video Touched!!");
    // Returning false leaves the event unconsumed, so the view still handles it.
    return false;
  }
}
