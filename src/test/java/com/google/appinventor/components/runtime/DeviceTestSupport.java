package com.google.appinventor.components.runtime;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the speech, barcode, MQTT, sound, picker and device tests. */
final class DeviceTestSupport {
  private DeviceTestSupport() {
  }

  static <T extends RecordingForm> T start(Class<T> type, String... grantedPermissions) {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(grantedPermissions);
    T form = Robolectric.buildActivity(type).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    form.handle(form, "Screen1", "ErrorOccurred", "PermissionDenied");
    return form;
  }

  /** Runs the main thread until the form has recorded the given number of events (10 s at most). */
  static void await(RecordingForm form, int events) throws InterruptedException {
    LoopbackSupport.waitFor(() -> form.events.size() >= events);
  }
}
