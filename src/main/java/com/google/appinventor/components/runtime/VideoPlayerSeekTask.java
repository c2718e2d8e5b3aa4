package com.google.appinventor.components.runtime;

class VideoPlayerSeekTask implements Runnable {
  final VideoPlayer.PlayerControl player;
  final int position;
  final int duration;
  final int value;

  VideoPlayerSeekTask(VideoPlayer.PlayerControl playerControl, int i, int i2, int i3) {
      this.player = playerControl;
      this.position = i;
      this.duration = i2;
      this.value = i3;
  }
  
  @Override
  public void run() {
      this.player.seek(this.position, this.duration, this.value + 1);
  }
}
