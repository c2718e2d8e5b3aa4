package com.google.appinventor.components.runtime;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.widget.ImageView;

/**
 * Shows a picture and plays it frame by frame when it is a GIF. Any other picture shows still.
 */
class AnimationView extends ImageView {

  /** Told when playback starts. */
  interface StartListener {
    void onAnimationStart();
  }

  /** Told when playback stops: at the end of the loops, or on stop(). */
  interface StopListener {
    void onAnimationStop();
  }

  private final CallbackTask nextFrame = new CallbackTask(this);
  private final Form form;
  private StartListener startListener;
  private StopListener stopListener;
  private byte[] imageBytes;
  // Null when no GIF is loaded.
  private GifDecoder decoder;
  private boolean playing;
  // -1 plays forever.
  private int loopCount = -1;

  AnimationView(ComponentContainer container) {
    super(container.$context());
    form = container.$form();
  }

  void setAnimationStartListener(StartListener listener) {
    startListener = listener;
  }

  void setAnimationStopListener(StopListener listener) {
    stopListener = listener;
  }

  /**
   * Null restores the default scaling.
   */
  @Override
  public void setScaleType(ScaleType scaleType) {
    super.setScaleType(scaleType == null ? ScaleType.FIT_CENTER : scaleType);
  }

  void setImageBytes(byte[] bytes) {
    pause();
    imageBytes = bytes;
    decoder = null;
    if (bytes == null) {
      setImageDrawable(null);
      return;
    }
    GifDecoder gif = new GifDecoder();
    int status = gif.read(bytes);
    if (status == GifDecoder.STATUS_OK || status == GifDecoder.STATUS_PARTIAL_DECODE) {
      decoder = gif;
      decoder.setLoopLimit(loopCount);
      showFirstFrame();
    } else {
      setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }
  }

  private void showFirstFrame() {
    decoder.reset();
    decoder.advance();
    setImageBitmap(decoder.getNextFrame());
  }

  /** The picture's bytes as base64, or "" when there is none. */
  String toBase64String() {
    return imageBytes == null ? "" : Base64.encodeToString(imageBytes, Base64.NO_WRAP);
  }

  Bitmap getBitmap() {
    Drawable drawable = getDrawable();
    return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
  }

  /** The time of one loop in milliseconds; 0 for a still picture. */
  int getDuration() {
    int duration = 0;
    if (decoder != null) {
      for (int i = 0; i < decoder.getFrameCount(); i++) {
        duration += decoder.getDelay(i);
      }
    }
    return duration;
  }

  int getLoopCount() {
    return loopCount;
  }

  void setLoopCount(int loopCount) {
    this.loopCount = loopCount;
    if (decoder != null) {
      decoder.setLoopLimit(loopCount);
    }
  }

  boolean isPlaying() {
    return playing;
  }

  /** Plays on from the frame shown; before the screen is initialized it waits for startAnimation. */
  void start() {
    if (decoder == null || playing || !form.initialized) {
      return;
    }
    playing = true;
    if (startListener != null) {
      startListener.onAnimationStart();
    }
    postDelayed(nextFrame, decoder.getCurrentDelay());
  }

  /** Starts playback of a picture loaded before the screen was initialized. */
  void startAnimation() {
    start();
  }

  void pause() {
    playing = false;
    removeCallbacks(nextFrame);
  }

  /** Stops and goes back to the first frame. */
  void stop() {
    pause();
    if (decoder != null) {
      showFirstFrame();
    }
    if (stopListener != null) {
      stopListener.onAnimationStop();
    }
  }

  /** Shows the frame that plays at the given time, in milliseconds from the start of a loop. */
  void seekTo(int time) {
    if (decoder != null && decoder.setFrame(decoder.getFrameAtTime(time))) {
      setImageBitmap(decoder.getNextFrame());
    }
  }

  /**
   * Shows the next frame when its time has come, or stops after the last loop.
   */
  void runCallback() {
    if (!playing) {
      return;
    }
    if (decoder.advance()) {
      setImageBitmap(decoder.getNextFrame());
      postDelayed(nextFrame, decoder.getCurrentDelay());
    } else {
      playing = false;
      if (stopListener != null) {
        stopListener.onAnimationStop();
      }
    }
  }
}
