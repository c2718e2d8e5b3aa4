/*
 * Drives a Robolectric-built RecordingForm through its theme, primary-colour and full-screen
 * setters, and reads the results back from the theme attributes, the decor view and the window. It
 * then checks that an exception thrown on a worker thread dismisses an open LayoutDialog, fires
 * that dialog's OnHidden event and shows an alert. Each test gets a fresh screen from startScreen.
 * The main looper is idled after steps whose effects are queued rather than applied at once.
 */
package com.google.appinventor.components.runtime;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The screen's theme, title bar and status bar, and the crash dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenExtrasTest {
  private RecordingForm form;

  @Before
  public void startScreen() {
    form = Robolectric.buildActivity(RecordingForm.class).setup().get();
    // Runs whatever the screen's start-up left queued on the main looper, so each test begins from
    // a settled screen.
    shadowOf(getMainLooper()).idle();
  }

  private boolean lightTheme() {
    TypedValue value = new TypedValue();
    form.getTheme().resolveAttribute(android.R.attr.isLightTheme, value, true);
    // isLightTheme resolves to a nonzero data value for a light theme and to zero for a dark one,
    // so Dark gives false and DeviceDefault gives true below.
    return value.data != 0;
  }

  @Test
  public void themeTitleBarAndStatusBarSettingsApply() {
    form.Theme("Dark");
    assertFalse(lightTheme());
    form.Theme("DeviceDefault");
    assertTrue(lightTheme());

    form.PrimaryColor(0xFF112233);
    form.PrimaryColorDark(0xFF445566);
    // Idling before the reads lets any queued title-bar or status-bar colour updates land.
    shadowOf(getMainLooper()).idle();
    // The title bar is found by the platform's own action_bar_container id, and its colour is read
    // from the private mBackground field as a ColorDrawable.
    View titleBar = form.getWindow().getDecorView().findViewById(
        form.getResources().getIdentifier("action_bar_container", "id", "android"));
    assertEquals(0xFF112233, ((ColorDrawable) ReflectionHelpers.getField(titleBar, "mBackground")).getColor());
    assertEquals(0xFF445566, form.getWindow().getStatusBarColor());

    // Full screen hides the status bar, and its colour is then left alone.
    form.ShowStatusBar(false);
    assertNotEquals(0, form.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    form.PrimaryColorDark(0xFF000001);
    shadowOf(getMainLooper()).idle();
    assertEquals(0xFF445566, form.getWindow().getStatusBarColor());
    form.ShowStatusBar(true);
    assertEquals(0, form.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  @Test
  public void anUncaughtErrorClosesThePopupsAndShowsTheCrashDialog() throws Exception {
    LayoutDialog popup = new LayoutDialog(form);
    // Registering the event makes the dialog's hide appear in form.events as "弹窗.OnHidden []".
    form.handle(popup, "弹窗", "OnHidden");
    popup.Show(new HVArrangement(form, 1));
    AlertDialog popupDialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(popupDialog.isShowing());

    // The exception is thrown on its own thread, so it reaches the uncaught-exception handling
    // instead of failing the test method. join waits for that thread to end before idling runs the
    // work queued for the main thread.
    Thread worker = new Thread(() -> {
      throw new IllegalStateException("读取失败", new RuntimeException("文件不存在"));
    });
    worker.start();
    worker.join();
    shadowOf(getMainLooper()).idle();

    assertFalse(popupDialog.isShowing());
    assertEquals(Collections.singletonList("弹窗.OnHidden []"), form.events);
    AlertDialog crash = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(crash.isShowing());
    assertEquals("运行错误", shadowOf(crash).getTitle().toString());
    // The message joins the exception's message and its cause's message with a newline.
    assertEquals("读取失败\n文件不存在", shadowOf(crash).getMessage().toString());
  }
}
