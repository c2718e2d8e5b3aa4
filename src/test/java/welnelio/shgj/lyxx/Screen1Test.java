/*
 * Tests that start Screen1 under Robolectric against a TinyWebDBServer on loopback, with
 * LoopbackSupport sending the app's web requests to that server's port. Each test seeds the tags
 * before start(), so the lookups that the tests expect at launch find them, then waits for the
 * dialog or started activity that the reply leads to. A new server is made before and stopped
 * after every test, and the proxy is cleared after it. Waits go through LoopbackSupport.waitFor
 * because the replies arrive asynchronously.
 */
package welnelio.shgj.lyxx;

import static com.google.appinventor.components.runtime.LoopbackSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.LoopbackSupport;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import tinywebdb.TinyWebDBServer;

/**
 * Screen1 as the app starts it, against the TinyWebDB stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class Screen1Test {
  /**
   * Replaced for every test by startServer, so no tag set by one test is seen by another.
   */
  private TinyWebDBServer server;

  @Before
  public void startServer() throws Exception {
    // Port 0 is passed, and the port actually bound is read back through port() for the proxy.
    server = new TinyWebDBServer(0);
    LoopbackSupport.useProxy(server.port());
  }

  @After
  public void stopServer() {
    // The server is stopped first and the proxy cleared second, so no later test is routed to a
    // port that is no longer in use.
    server.stop();
    LoopbackSupport.clearProxy();
  }

  private static Screen1 start() {
    return Robolectric.buildActivity(Screen1.class).setup().get();
  }

  /**
   * The notice and link are stored as JSON-quoted strings; the version is stored as given, so a
   * caller passes "\"1.1\"" for a JSON string or "1.0" for a bare value.
   */
  private void seed(String version) {
    server.put("3updateinform", "\"修复了错误\"");
    server.put("3lastlink", "\"http://example.com/app.apk\"");
    server.put("3lastversion", version);
  }

  @Test
  public void startShowsTheVersionOnAWhiteFullSizeLayout() {
    Screen1 screen = start();
    FrameLayout layout = (FrameLayout) screen.层叠布局1.getView();
    // The mask drops the alpha byte, so only RGB is compared: 0xFFFFFFFF & 0xFFFFFF gives
    // 0xFFFFFF, which is white.
    assertEquals(0xFFFFFF, screen.层叠布局1.BackgroundColor() & 0xFFFFFF);
    View formView = (View) layout.getParent();
    assertEquals(formView.getWidth(), layout.getWidth());
    assertEquals(formView.getHeight(), layout.getHeight());
    assertTrue(layout.getHeight() > 0);
    TextView title = (TextView) screen.标签2.getView();
    assertEquals("V1.0", title.getText().toString());
    assertEquals(Typeface.BOLD, title.getTypeface().getStyle() & Typeface.BOLD);
    // A 20 sp size becomes pixels through scaledDensity; at a scaledDensity of 2 the view should
    // report 40 px.
    assertEquals(20f * screen.getResources().getDisplayMetrics().scaledDensity, title.getTextSize(), 0.01f);
    assertEquals(layout, title.getParent());
    // Centred within 1 px: a 100 px wide label in a 480 px layout should sit at x = 190.
    assertEquals((layout.getWidth() - title.getWidth()) / 2f, title.getX(), 1f);
    assertEquals((layout.getHeight() - title.getHeight()) / 2f, title.getY(), 1f);
    // 标签1 holds the bare version "1.0" while staying GONE, so only 标签2's "V1.0" is shown.
    assertEquals("1.0", screen.标签1.Text());
    assertEquals(View.GONE, screen.标签1.getView().getVisibility());
    assertFalse(screen.TitleVisible());
    assertFalse(screen.getActionBar() != null && screen.getActionBar().isShowing());
  }

  @Test
  public void newerVersionShowsTheNoticeThenOpensTheLink() throws Exception {
    seed("\"1.1\"");
    Screen1 screen = start();
    // The notice appears only after the server replies, so the test waits until the latest dialog
    // is a ProgressDialog.
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
    assertEquals("检测到新版本", shadowOf(dialog).getTitle().toString());
    assertEquals("修复了错误", shadowOf(dialog).getMessage().toString());
    // While the notice is up, nothing has been launched yet.
    assertEquals(null, shadowOf(screen).peekNextStartedActivity());
    // Advancing the main looper's clock by 3 seconds is what lets the delayed ACTION_VIEW for the
    // link fire.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    Intent started = shadowOf(screen).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, started.getAction());
    assertEquals("http://example.com/app.apk", started.getDataString());
  }

  @Test
  public void sameVersionOpensTheHomepage() throws Exception {
    // A bare "1.0" matches the running version, so no notice is shown and Homepage is opened
    // instead.
    seed("1.0");
    Screen1 screen = start();
    waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
    Intent started = shadowOf(screen).getNextStartedActivity();
    assertEquals("welnelio.shgj.lyxx.Homepage", started.getComponent().getClassName());
    int startValue = Integer.parseInt(started.getStringExtra(Form.START_VALUE_EXTRA));
    // The start value is only bounded, between 1 and 5 inclusive, so any value in that range
    // passes.
    assertTrue(startValue >= 1 && startValue <= 5);
  }

  @Test
  public void missingVersionReachesTheErrorDialog() throws Exception {
    seed("\"1.1\"");
    // An empty value overwrites the seeded "\"1.1\"" before launch.
    server.put("3lastversion", "");
    Screen1 screen = start();
    waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    String message = shadowOf(dialog).getMessage().toString();
    assertTrue(message, message.contains(">"));
    // Clicking OK must close the dialog, leave Screen1 running and start nothing.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(dialog.isShowing());
    assertFalse(screen.isFinishing());
    assertEquals(null, shadowOf(screen).peekNextStartedActivity());
  }

  @Test
  public void unreachableServerReachesWebServiceError() throws Exception {
    // Stopping the server before launch leaves the proxied port with nothing listening, so the
    // request fails.
    server.stop();
    Screen1 screen = start();
    waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
        .startsWith("网络微数据库出错"));
    assertFalse(screen.isFinishing());
  }

  @Test
  public void backPressedClosesTheApplication() throws Exception {
    Screen1 screen = start();
    shadowOf(Looper.getMainLooper()).idle();
    // The looper is idled first so that start-up work has finished before back is pressed.
    screen.onBackPressed();
    assertTrue(screen.isFinishing());
  }

  @Test
  public void storedValueComesBackFromGetValue() throws Exception {
    Screen1 screen = start();
    screen.网络微数据库3.StoreValue("3lastlink", "http://example.com/新.apk");
    // GetValue is issued only once the server holds the stored value; otherwise it could read the
    // old or missing tag.
    waitFor(() -> server.get("3lastlink") != null);
    screen.网络微数据库3.GetValue("3lastlink");
    // The reply is checked in Screen1's global variable SYM_LAST_LINK rather than in a return
    // value.
    waitFor(() -> "http://example.com/新.apk".equals(
        screen.lookupInGlobalVarEnvironment(Screen1.SYM_LAST_LINK)));
  }
}
