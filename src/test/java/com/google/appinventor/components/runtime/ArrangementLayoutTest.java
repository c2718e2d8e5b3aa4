/*
 * Builds horizontal, vertical and table arrangements with Labels on a Robolectric screen and
 * checks the sizes and positions of the real views after layout. Sizes are set in
 * density-independent units and expected in pixels. The second HVArrangement argument picks the
 * orientation: 0 for a row and 1 for a column, as the orientation asserts show. Other tests check
 * table cells chosen by Row and Column, an error report for a row outside the table, and how a
 * touch on a nested arrangement reaches its parent.
 */
package com.google.appinventor.components.runtime;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Horizontal, vertical and table arrangements on a running screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ArrangementLayoutTest {
  private RecordingForm form;

  @Before
  public void startScreen() {
    form = Robolectric.buildActivity(RecordingForm.class).setup().get();
    shadowOf(getMainLooper()).idle();
  }

  private void settle() {
    // Runs the posted layout and placement work, so view widths and heights are set before they
    // are read.
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
  }

  @Test
  public void rowAndColumnGiveTheirChildrenTheSizesSet() {
    // Expected pixels use the same truncation as ViewUtil.toLayoutSize; for example, 50 at density
    // 1.5 gives 75.
    float density = form.deviceDensity();
    HVArrangement row = new HVArrangement(form, 0);
    // The row fills the screen's width, so the filling child has room left to take.
    row.Width(-2);
    Label fixed = new Label(row);
    Label filling = new Label(row);
    fixed.Width(50);
    filling.Width(-2);
    HVArrangement column = new HVArrangement(form, 1);
    Label top = new Label(column);
    Label bottom = new Label(column);
    top.Height(30);
    bottom.Height(40);
    settle();

    LinearLayout rowView = (LinearLayout) row.getView();
    assertEquals(LinearLayout.HORIZONTAL, rowView.getOrientation());
    assertSame(fixed.getView(), rowView.getChildAt(0));
    assertSame(filling.getView(), rowView.getChildAt(1));
    assertEquals((int) (50 * density), fixed.getView().getWidth());
    // Filling the parent takes what the fixed child leaves of the row.
    assertEquals(rowView.getWidth() - fixed.getView().getWidth(), filling.getView().getWidth());

    LinearLayout columnView = (LinearLayout) column.getView();
    assertEquals(LinearLayout.VERTICAL, columnView.getOrientation());
    assertEquals((int) (30 * density), top.getView().getHeight());
    assertEquals((int) (40 * density), bottom.getView().getHeight());
    // The column stacks its children with no gap between them.
    assertEquals(top.getView().getBottom(), bottom.getView().getTop());
  }

  @Test
  public void tablePutsEachChildInItsCell() {
    float density = form.deviceDensity();
    TableArrangement table = new TableArrangement(form);
    Label lower = new Label(table);
    // This label is added first but placed in the lower row, so cells follow Row and Column, not
    // the order of creation.
    lower.Row(1);
    lower.Column(0);
    Label upper = new Label(table);
    upper.Row(0);
    upper.Column(1);
    upper.Width(60);
    upper.Height(25);
    settle();

    TableLayout tableView = (TableLayout) table.getView();
    TableRow first = (TableRow) tableView.getChildAt(0);
    TableRow second = (TableRow) tableView.getChildAt(1);
    assertEquals(2, first.getChildCount());
    assertEquals(2, second.getChildCount());
    assertSame(upper.getView(), first.getChildAt(1));
    assertSame(lower.getView(), second.getChildAt(0));
    assertEquals((int) (60 * density), upper.getView().getWidth());
    assertEquals((int) (25 * density), upper.getView().getHeight());
    // The second row starts at least the upper label's height below the first row.
    assertTrue(second.getTop() >= first.getTop() + upper.getView().getHeight());

    // Moving to row 1 keeps column 1, so the label lands at index 1 of the second row, and the
    // first row still has two children.
    upper.Row(1);
    settle();
    assertSame(upper.getView(), second.getChildAt(1));
    assertEquals(2, first.getChildCount());
  }

  @Test
  public void aCellOutsideTheTableIsReportedAndAnUnsetOneWaits() {
    // Registering the form's own ErrorOccurred records the out-of-range report, with its message
    // at argument index 3.
    form.handle(form, "Screen1", "ErrorOccurred");
    TableArrangement table = new TableArrangement(form);
    // With 3 rows the valid indices are 0 to 2, so Row(3) is out of range.
    table.Rows(3);
    Label outside = new Label(table);
    outside.Row(3);
    outside.Column(0);
    Label waiting = new Label(table);
    settle();

    assertEquals(1, form.events.size());
    assertEquals("行索引超出表格大小，首行索引为1", form.eventArgs.get(0)[3]);
    // A label with no row or column set has no parent until both are given.
    assertEquals(null, waiting.getView().getParent());
    waiting.Row(2);
    waiting.Column(1);
    settle();
    View cell = ((TableRow) ((TableLayout) table.getView()).getChildAt(2)).getChildAt(1);
    assertSame(waiting.getView(), cell);
  }

  @Test
  public void aTouchOnAChildArrangementReachesItsParentAtItsPlace() {
    float density = form.deviceDensity();
    HVArrangement parent = new HVArrangement(form, 1);
    Label top = new Label(parent);
    top.Height(30);
    HVArrangement child = new HVArrangement(parent, 0);
    child.Width(50);
    child.Height(50);
    form.handle(parent, "parent", "TouchDown");
    settle();

    // The touch coordinates are in the child's own frame; the child sits directly below the top
    // label in the vertical parent.
    child.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    assertEquals(1, form.events.size());
    assertEquals(10 / density, (Float) form.eventArgs.get(0)[2], 0.01);
    // The parent's y adds the top label's height and is then divided by density; for example,
    // density 2 and a 60 px label give (60 + 10) / 2 = 35.
    assertEquals((top.getView().getHeight() + 10) / density, (Float) form.eventArgs.get(0)[3], 0.01);
  }
}
