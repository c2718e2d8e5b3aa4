/*
 * Checks VideoPlayer's seeking, progress reporting and full-screen hand-off on a Robolectric
 * VideoView, whose duration the test sets through the shadow to make the video ready. For every
 * test, startScreen builds a fresh screen and player with a source and registers the Progress
 * event. It also keeps the inline VideoView so both tests can read its position and playing state
 * directly.
 */
package com.google.appinventor.components.runtime;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.VideoView;
import com.google.appinventor.components.runtime.util.FullScreenVideoUtil;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * VideoPlayer in the screen and full screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
  private RecordingForm form;
  private VideoPlayer player;
  private VideoView video;

  @Before
  public void startScreen() {
    form = Robolectric.buildActivity(RecordingForm.class).setup().get();
    shadowOf(getMainLooper()).idle();
    player = new VideoPlayer(form);
    form.handle(player, "视频", "Progress");
    player.Source("/sdcard/movie.mp4");
    video = (VideoView) player.getView();
  }

  @Test
  public void aSeekWaitsForTheVideoAndProgressIsReportedWhilePlaying() {
    // The seek is requested while the duration is still unknown. 250 ms later the position is
    // still 0, and once setDuration makes the video ready the pending seek is applied within 100
    // ms.
    player.SeekTo(4001);
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
    assertEquals(0, video.getCurrentPosition());
    shadowOf(video).setDuration(10000);
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    assertEquals(4001, video.getCurrentPosition());
    // Progress carries position, duration and percentage; 4001 of 10000 is 40.01%, which is
    // reported as 41, so the percentage is rounded up.
    assertEquals(Arrays.asList("视频.Progress [4001, 10000, 41]"), form.events);

    player.SeekTo(10000);
    player.Start();
    shadowOf(getMainLooper()).idle();
    // 10000 of 10000 gives 100.
    assertEquals("视频.Progress [10000, 10000, 100]", form.events.get(form.events.size() - 1));
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
    // After one more second of playing there are four events in all; pausing then stops progress
    // events, since three more seconds add none.
    assertEquals(4, form.events.size());
    player.Pause();
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
    assertEquals(4, form.events.size());
  }

  @Test
  public void fullScreenOpensAtThePositionAndPauses() {
    shadowOf(video).setDuration(10000);
    player.SeekTo(2000);
    player.Start();
    player.FullScreen(true);
    shadowOf(getMainLooper()).idle();

    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog instanceof FullScreenVideoDialog);
    assertTrue(dialog.isShowing());
    // The full-screen dialog plays the same path from the inline position 2000, while the inline
    // view is paused.
    VideoView full = FullScreenVideoUtil.getVideoView(((FullScreenVideoDialog) dialog).util);
    assertEquals("/sdcard/movie.mp4", shadowOf(full).getVideoPath());
    assertEquals(2000, full.getCurrentPosition());
    assertTrue(full.isPlaying());
    assertFalse(video.isPlaying());

    player.Pause();
    shadowOf(getMainLooper()).idle();
    assertFalse(full.isPlaying());

    full.seekTo(3000);
    // Back closes full screen and copies the full-screen position 3000 back to the inline view,
    // which stays paused.
    dialog.onBackPressed();
    assertFalse(player.FullScreen());
    assertEquals(3000, video.getCurrentPosition());
    assertFalse(video.isPlaying());
  }
}
