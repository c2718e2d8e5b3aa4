/*
 * Runnable that retries a seek on the player with the same position and wait, counting one more
 * try each time, so a task with tries 0 calls seek with 1.
 */
package com.google.appinventor.components.runtime;

class VideoPlayerSeekTask implements Runnable {
  final VideoPlayer.PlayerControl player;
  final int position;
  final int wait;
  final int tries;

  VideoPlayerSeekTask(VideoPlayer.PlayerControl playerControl, int position, int wait, int tries) {
      this.player = playerControl;
      this.position = position;
      this.wait = wait;
      this.tries = tries;
  }
  
  @Override
  public void run() {
      this.player.seek(this.position, this.wait, this.tries + 1);
  }
}
