/*
 * Opens ColorPicker's dialog under Robolectric and touches the colour wheel at a known point. It
 * then checks that confirming reports that colour through AfterColorChose, and that cancelling a
 * second dialog reports nothing. The main looper is idled after each step so that posted dialog
 * and event work runs before the next assertion.
 */
package com.google.appinventor.components.runtime;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The colour wheel that ColorPicker opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest {

  @Test
  public void aColourChosenOnTheWheelReachesAfterColorChose() {
    RecordingForm form = Robolectric.buildActivity(RecordingForm.class).setup().get();
    shadowOf(getMainLooper()).idle();
    ColorPicker picker = new ColorPicker(form);
    form.handle(picker, "取色", "AfterColorChose");

    picker.ShowColorPickingDialog(Color.RED);
    shadowOf(getMainLooper()).idle();
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    assertEquals("选择颜色", shadowOf(dialog).getTitle().toString());
    // The wheel is reached as the first child of the first child of the dialog's custom area, so
    // this lookup depends on the view tree the picker builds.
    View wheel = ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(0);
    // Straight below the centre, at the rim: hue 270, full saturation.
    float x = wheel.getWidth() / 2f;
    // y is the centre plus half the smaller side. For example, a 400 x 300 view gives x = 200 and
    // y = 150 + 150 = 300, its bottom edge.
    float y = wheel.getHeight() / 2f + Math.min(wheel.getWidth(), wheel.getHeight()) / 2f;
    long now = SystemClock.uptimeMillis();
    // A single ACTION_DOWN is expected to be enough to select the colour under the touch point.
    wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(getMainLooper()).idle();

    // Alpha 255, hue 270, saturation 1 and value 1 is the colour expected from that point.
    int chosen = Color.HSVToColor(255, new float[] {270, 1, 1});
    assertEquals(Collections.singletonList("取色.AfterColorChose [" + chosen + "]"), form.events);

    picker.ShowColorPickingDialog(chosen);
    shadowOf(getMainLooper()).idle();
    AlertDialog second = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    // The negative button closes the dialog, and the event count must stay at one.
    second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    shadowOf(getMainLooper()).idle();
    assertFalse(second.isShowing());
    assertEquals(1, form.events.size());
  }
}
