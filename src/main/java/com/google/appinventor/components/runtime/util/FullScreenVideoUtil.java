/*
 * Builds one full-screen dialog around a VideoView at construction and reuses it each time a video
 * goes full screen. showFullScreen keeps the player and the state Bundle and shows the dialog;
 * startDialog then loads the source, seeks and plays if it was playing. closeFullScreen reads the
 * live position and playing flag into a new Bundle before pausing and dismissing. The static
 * getters hand the view, data and player to the touch listener, dialog and pause task that work
 * with this object.
 */
package com.google.appinventor.components.runtime.util;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.FullScreenPauseTask;
import com.google.appinventor.components.runtime.FullScreenVideoDialog;
import com.google.appinventor.components.runtime.VideoPlayer;
import com.google.appinventor.components.runtime.VideoTouchListener;

/**
 * Plays a VideoPlayer's video in a full-screen dialog. The video's state travels in a Bundle:
 * "SourceKey", "PositionKey" (milliseconds) and "PlayingKey".
 */
public class FullScreenVideoUtil {
  private final Form form;
  private final FullScreenVideoDialog dialog;
  private final VideoView videoView;
  /**
   * Starts empty, so reading it before showFullScreen gives Bundle defaults: a null source,
   * position 0 and not playing.
   */
  private Bundle videoData = new Bundle();
  private VideoPlayer player;

  public FullScreenVideoUtil(Form form) {
    this.form = form;
    videoView = new VideoView(form);
    videoView.setOnTouchListener(new VideoTouchListener(this));
    FrameLayout layout = new FrameLayout(form);
    layout.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    dialog = new FullScreenVideoDialog(this, form, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    dialog.setContentView(layout);
  }

  public static VideoView getVideoView(FullScreenVideoUtil util) {
    return util.videoView;
  }

  public static Bundle getVideoData(FullScreenVideoUtil util) {
    return util.videoData;
  }

  public static VideoPlayer getPlayer(FullScreenVideoUtil util) {
    return util.player;
  }

  public void showFullScreen(VideoPlayer player, Bundle data) {
    this.player = player;
    // Keeps the caller's Bundle itself, not a copy, so startDialog reads whatever it holds when
    // the dialog starts.
    videoData = data;
    dialog.show();
  }

  /**
   * Run when the dialog starts: the video goes on from the position and state it had.
   */
  public void startDialog() {
    videoView.setVideoPath(videoData.getString("SourceKey"));
    // The path must be set first; the seek then applies to that video, in milliseconds.
    videoView.seekTo(videoData.getInt("PositionKey"));
    if (videoData.getBoolean("PlayingKey")) {
      videoView.start();
    }
  }

  public void pause() {
    // Posts the work to the form's handler instead of pausing here, so it runs later in that
    // handler's queue.
    form.handlerPost(new FullScreenPauseTask(this));
  }

  /**
   * Closes full screen and hands back the video's state.
   */
  public Bundle closeFullScreen() {
    Bundle state = new Bundle();
    state.putString("SourceKey", videoData.getString("SourceKey"));
    // Position and playing state are read before the pause on the next lines; after pause
    // isPlaying would report false and the video would not resume.
    state.putInt("PositionKey", videoView.getCurrentPosition());
    state.putBoolean("PlayingKey", videoView.isPlaying());
    videoView.pause();
    dialog.dismiss();
    return state;
  }
}
