package com.google.appinventor.components.runtime;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.util.FullScreenVideoUtil;

/**
 * Plays a video in the screen or full screen, and reports how far it has played.
 */
public final class VideoPlayer extends AndroidViewComponent implements MediaPlayer.OnPreparedListener {
  // How often, in milliseconds, progress is reported while the video plays.
  private static final int PROGRESS_INTERVAL = 1000;
  // How often, and how many milliseconds apart, a seek waits for the video to be ready.
  private static final int SEEK_TRIES = 20;
  private static final int SEEK_WAIT = 100;

  /**
   * Seeks once the video knows its duration; until then it tries again a little later.
   */
  class PlayerControl {
    void seek(int position, int wait, int tries) {
      if (videoView.getDuration() > 0) {
        videoView.seekTo(position);
        progressTracker.report();
      } else if (tries < SEEK_TRIES) {
        videoView.postDelayed(new VideoPlayerSeekTask(this, position, wait, tries), wait);
      }
    }
  }

  /**
   * Reports the position while the video plays.
   */
  class ProgressTracker implements Runnable {
    @Override
    public void run() {
      if (videoView.isPlaying()) {
        report();
        videoView.postDelayed(this, PROGRESS_INTERVAL);
      }
    }

    /**
     * The percent handed on is rounded up: 4001 ms of 10000 ms is 41.
     */
    void report() {
      int currentms = videoView.getCurrentPosition();
      int durationms = videoView.getDuration();
      if (durationms > 0) {
        int percentComplete = (int) Math.floorDiv(currentms * 100L - 1, durationms);
        container.$form().runOnUiThread(new VideoProgressTask(this, currentms, durationms, percentComplete));
      }
    }

    void updateProgress(int currentms, int durationms, int percent) {
      Progress(currentms, durationms, percent);
    }
  }

  private final VideoView videoView;
  private final PlayerControl playerControl = new PlayerControl();
  private final ProgressTracker progressTracker = new ProgressTracker();
  private String sourcePath = "";
  private FullScreenVideoUtil fullScreenVideo;
  private boolean inFullScreen;

  public VideoPlayer(ComponentContainer container) {
    super(container);
    videoView = new VideoView(container.$context());
    videoView.setOnPreparedListener(this);
    container.$add(this);
  }

  @Override
  public View getView() {
    return videoView;
  }

  @SimpleProperty
  public String Source() {
    return sourcePath;
  }

  @SimpleProperty
  public void Source(String path) {
    sourcePath = path == null ? "" : path;
    videoView.setVideoPath(sourcePath);
  }

  @SimpleFunction
  public void Start() {
    if (inFullScreen) {
      FullScreenVideoUtil.getVideoView(fullScreenVideo).start();
    } else {
      videoView.start();
      videoView.removeCallbacks(progressTracker);
      videoView.post(progressTracker);
    }
  }

  @SimpleFunction
  public void Pause() {
    if (inFullScreen) {
      fullScreenVideo.pause();
    } else {
      videoView.pause();
    }
  }

  @SimpleFunction
  public void SeekTo(int ms) {
    playerControl.seek(ms, SEEK_WAIT, 0);
  }

  @SimpleProperty
  public boolean FullScreen() {
    return inFullScreen;
  }

  /**
   * Full screen plays on from where the video is, and back in the screen it does the same.
   */
  @SimpleProperty
  public void FullScreen(boolean fullScreen) {
    if (fullScreen == inFullScreen) {
      return;
    }
    if (fullScreen) {
      if (fullScreenVideo == null) {
        fullScreenVideo = new FullScreenVideoUtil(container.$form());
      }
      Bundle state = new Bundle();
      state.putString("SourceKey", sourcePath);
      state.putInt("PositionKey", videoView.getCurrentPosition());
      state.putBoolean("PlayingKey", videoView.isPlaying());
      videoView.pause();
      inFullScreen = true;
      fullScreenVideo.showFullScreen(this, state);
    } else {
      fullScreenKilled(fullScreenVideo.closeFullScreen());
    }
  }

  /**
   * Full screen has closed; the state holds its position and whether it was playing.
   */
  public void fullScreenKilled(Bundle state) {
    inFullScreen = false;
    videoView.seekTo(state.getInt("PositionKey"));
    if (state.getBoolean("PlayingKey")) {
      Start();
    }
  }

  @SimpleEvent
  public void Progress(int currentms, int durationms, int percent) {
    EventDispatcher.dispatchEvent(this, "Progress", currentms, durationms, percent);
  }

  @Override
  public void onPrepared(MediaPlayer player) {
    progressTracker.report();
  }
}
