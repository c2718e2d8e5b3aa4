package com.google.appinventor.components.runtime;

import android.os.Looper;
import android.os.Message;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's application class as the tests run it: CrashHandler.install also posts the guard of
 * the main thread's message loop, which only a device's own loop can run, so the test host drops it.
 */
public class TestMultiDexApplication extends MultiDexApplication {
  @Override
  public void onCreate() {
    super.onCreate();
    for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null;
        m = ReflectionHelpers.getField(m, "next")) {
      if (m.getCallback() instanceof ShowErrorDialogTask) {
        m.getTarget().removeCallbacks(m.getCallback());
        return;
      }
    }
  }
}
