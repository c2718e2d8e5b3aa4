/*
 * Runs Screen1 against a TinyWebDBServer whose tags come from system properties, then prints what
 * the screen shows and does. After launch it prints both labels and then polls for 100 ticks. On
 * each tick it advances the main looper, sleeps briefly in real time, prints any new dialog and
 * drains every activity the screen has started. At the end it prints whether Screen1 is finishing
 * and stops the server.
 */
package welnelio.shgj.lyxx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.LoopbackSupport;
import java.time.Duration;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import tinywebdb.TinyWebDBServer;

/**
 * The README's start example: starts the TinyWebDB stand-in seeded from -Dseed.TAG=JSON, launches
 * Screen1 as its host does, runs it for a few seconds and prints what it shows and does.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
  @Test
  public void run() throws Exception {
    TinyWebDBServer server = new TinyWebDBServer(0);
    for (Map.Entry<Object, Object> property : System.getProperties().entrySet()) {
      String name = property.getKey().toString();
      if (name.startsWith("seed.")) {
        // substring(5) drops the five characters of "seed.", so -Dseed.3lastversion="1.1" stores
        // "1.1" under the tag 3lastversion.
        server.put(name.substring(5), property.getValue().toString());
      }
    }
    // The proxy is set before the activity is built, so the screen's first requests already reach
    // this server.
    LoopbackSupport.useProxy(server.port());
    Screen1 screen = Robolectric.buildActivity(Screen1.class).setup().get();
    System.out.println("Screen1 started; title bar " + (screen.TitleVisible() ? "shown" : "hidden"));
    show("标签2", screen.标签2.getView());
    show("标签1", screen.标签1.getView());
    Dialog shown = null;
    // 100 ticks of 50 ms looper time add up to 5 s on the main looper's clock, which covers the
    // 3-second delay before a link opens; the 20 ms sleep gives other threads at least 2 s of real
    // time.
    for (int tick = 0; tick < 100; tick++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(20);
      Dialog dialog = ShadowDialog.getLatestDialog();
      // shown keeps the last printed dialog, so a dialog that is still the latest is not printed
      // again on the next tick.
      if (dialog != null && dialog != shown) {
        shown = dialog;
        System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / "
            + (dialog instanceof android.app.AlertDialog ? shadowOf((android.app.AlertDialog) dialog).getMessage()
                : shadowOf((android.app.ProgressDialog) dialog).getMessage()));
      }
      // getNextStartedActivity removes each intent it returns, so this loop prints every launch
      // once and stops at null.
      for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null; ) {
        System.out.println("started activity: " + started.getAction() + " " + started.getDataString() + " "
            + started.getComponent() + " start value "
            + started.getStringExtra(Form.START_VALUE_EXTRA));
      }
    }
    System.out.println(screen.isFinishing() ? "Screen1 closed" : "Screen1 still running");
    server.stop();
  }

  private static void show(String name, View view) {
    // Both INVISIBLE and GONE print as "hidden".
    System.out.println(name + ": \"" + ((TextView) view).getText() + "\" "
        + (view.getVisibility() == View.VISIBLE ? "visible" : "hidden"));
  }
}
