package com.google.appinventor.components.runtime;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.google.appinventor.components.runtime.util.FullScreenVideoUtil;

/**
 * A Dialog used for playing full screen video.
 */
public class FullScreenVideoDialog extends Dialog {

  final FullScreenVideoUtil util;

  /**
   * Constructs a new full screen video dialog.
   *
   * @param util The {@link FullScreenVideoUtil} to use.
   * @param context The context to use.
   * @param theme The theme to use.
   */
  public FullScreenVideoDialog(FullScreenVideoUtil util, Context context, int theme) {
    super(context, theme);
    this.util = util;
  }

  @Override
  public void onBackPressed() {
    Bundle currentState = new Bundle();
    currentState.putInt("PositionKey", FullScreenVideoUtil.getVideoView(util)
        .getCurrentPosition());
    currentState.putBoolean("PlayingKey", FullScreenVideoUtil.getVideoView(util)
        .isPlaying());
    currentState.putString("SourceKey", FullScreenVideoUtil.getVideoData(util)
        .getString("SourceKey"));
    FullScreenVideoUtil.getPlayer(util).fullScreenKilled(currentState);
    super.onBackPressed();
  }

  @Override
  public void onStart() {
    super.onStart();
    util.startDialog();
  }
}
