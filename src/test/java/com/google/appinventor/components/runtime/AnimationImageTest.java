/*
 * Runs AnimationImage on a Robolectric screen, with hand-built GIFs loaded from base64 and from a
 * file. Time passes only when the test idles the main looper, so frame changes are checked in 100
 * ms steps. RecordingForm records the start and stop events. The tests also cover the loop count,
 * seeking, a picture set before the screen starts, and truncated input to GifDecoder.
 */
package com.google.appinventor.components.runtime;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.util.Base64;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A GIF shown and played by AnimationImage.
 */
@RunWith(RobolectricTestRunner.class)
public class AnimationImageTest {
  private RecordingForm form;
  private AnimationImage image;

  @Before
  public void startScreen() {
    form = Robolectric.buildActivity(RecordingForm.class).setup().get();
    // Runs the screen's pending startup work before the component is created.
    shadowOf(getMainLooper()).idle();
    image = new AnimationImage(form);
    form.handle(image, "动画", "AnimationStart", "AnimationStop");
  }

  /**
   * A 1x1 GIF whose frames show the given entries of a red, green, blue, black palette, each for
   * 100 ms.
   */
  static byte[] gif(int... paletteIndexes) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.writeBytes("GIF89a".getBytes());
    out.writeBytes(new byte[] {1, 0, 1, 0, (byte) 0x81, 0, 0});
    out.writeBytes(new byte[] {(byte) 255, 0, 0, 0, (byte) 255, 0, 0, 0, (byte) 255, 0, 0, 0});
    for (int index : paletteIndexes) {
      out.writeBytes(new byte[] {0x21, (byte) 0xF9, 4, 4, 10, 0, 0, 0});
      out.writeBytes(new byte[] {0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0});
      // LZW with 2-bit codes: clear (4), the index, end (5), three bits each.
      int codes = 4 | index << 3 | 5 << 6;
      out.writeBytes(new byte[] {2, 2, (byte) codes, (byte) (codes >> 8), 0});
    }
    out.write(0x3B);
    return out.toByteArray();
  }

  private int shownColor() {
    // Forces full alpha, so the test compares only colour against the opaque Color constants.
    return image.getBitmap().getPixel(0, 0) | 0xFF000000;
  }

  /**
   * The int parameter matters: wait(100) resolves to this method, not to Object.wait(long).
   */
  private void wait(int ms) {
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  @Test
  public void aBase64GifPlaysItsFramesInOrderAndComesBackAsBase64() {
    // NO_WRAP keeps the text on one line, so it can equal ToBase64String's result below.
    String base64 = Base64.encodeToString(gif(0, 1, 2), Base64.NO_WRAP);
    image.PictureBase64("data:image/gif;base64," + base64);

    assertTrue(image.Playing());
    // Three frames of 100 ms each.
    assertEquals(300, image.GetDuration());
    assertEquals(Color.RED, shownColor());
    wait(100);
    assertEquals(Color.GREEN, shownColor());
    wait(100);
    assertEquals(Color.BLUE, shownColor());
    wait(100);
    // After the last frame, playback goes back to the first.
    assertEquals(Color.RED, shownColor());

    image.Stop();
    assertFalse(image.Playing());
    assertEquals(Arrays.asList("动画.AnimationStart []", "动画.AnimationStop []"), form.events);
    assertEquals(base64, image.ToBase64String());
  }

  @Test
  public void aGifCutShortInItsColourTableIsAFormatError() {
    // Sixteen bytes hold the 6 header bytes and the 7 following ones, but only 3 of the 12 palette
    // bytes.
    assertEquals(GifDecoder.STATUS_FORMAT_ERROR, new GifDecoder().read(Arrays.copyOf(gif(0), 16)));
  }

  @Test
  public void aGifSetBeforeTheScreenIsInitializedStartsWithIt() {
    // create() alone leaves the screen not yet started or resumed when the picture is set.
    ActivityController<RecordingForm> screen = Robolectric.buildActivity(RecordingForm.class).create();
    AnimationImage early = new AnimationImage(screen.get());
    screen.get().handle(early, "早", "AnimationStart");
    early.PictureBase64(Base64.encodeToString(gif(0, 1), Base64.NO_WRAP));
    screen.start().resume().visible();
    shadowOf(getMainLooper()).idle();
    assertTrue(early.Playing());
    assertEquals(Arrays.asList("早.AnimationStart []"), screen.get().events);
  }

  @Test
  public void aGifFileWithALimitedLoopCountStopsAfterItsLastFrame() throws Exception {
    // Without autoplay, loading only shows the first frame, which is blue for palette index 2.
    image.StartOnLoaded(false);
    image.LoopCount(1);
    File file = new File(form.getFilesDir(), "two.gif");
    Files.write(file.toPath(), gif(2, 1));
    image.Picture(file.getAbsolutePath());
    // Loading a file finishes asynchronously, so the test polls until a bitmap exists.
    LoopbackSupport.waitFor(() -> image.getBitmap() != null);
    assertFalse(image.Playing());
    assertEquals(Color.BLUE, shownColor());

    image.Start();
    wait(100);
    assertEquals(Color.GREEN, shownColor());
    wait(100);
    // With LoopCount 1, playback stops after the second frame instead of going back to the first.
    assertFalse(image.Playing());
    assertEquals(Arrays.asList("动画.AnimationStart []", "动画.AnimationStop []"), form.events);

    // 50 ms falls inside the first frame's 0 to 100 ms span.
    image.SeekTo(50);
    assertEquals(Color.BLUE, shownColor());
  }
}
