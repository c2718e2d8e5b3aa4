package com.google.appinventor.components.runtime;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import org.robolectric.Robolectric;

/** What the map and location tests share: a running screen, and waiting while its looper runs. */
final class MapTestSupport {
  private MapTestSupport() {
  }

  static RecordingForm form() {
    RecordingForm form = Robolectric.buildActivity(RecordingForm.class).setup().get();
    idle(0);
    return form;
  }

  static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }
}
