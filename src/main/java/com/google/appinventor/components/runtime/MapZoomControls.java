/*
 * Builds a vertical pair of zoom buttons for an osmdroid MapView, sized and padded in
 * density-scaled pixels. The constructor creates and styles both buttons and gives each a click
 * listener that holds this instance. Each button gets a rounded gray border over a translucent
 * fill, with gray text when disabled and black text when enabled. Enabled state comes from the
 * map's canZoomIn and canZoomOut and is only refreshed when updateEnabled runs.
 */
package com.google.appinventor.components.runtime;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.appinventor.components.runtime.util.ViewUtil;

import org.osmdroid.views.MapView;

/**
 * Custom zoom controls for the {@link MapView}.
 */
public class MapZoomControls extends LinearLayout {
  private final android.widget.Button zoomOut;
  private final android.widget.Button zoomIn;
  final MapView map;
  private float density;

  public MapZoomControls(MapView map) {
    super(map.getContext());
    // Display density converts dp figures to pixels: at density 2.0 the 56 dp width becomes 112 px
    // and the 12 dp padding becomes 24 px.
    density = map.getContext().getResources().getDisplayMetrics().density;
    this.map = map;
    setOrientation(LinearLayout.VERTICAL);
    setLayoutParams(
        new LayoutParams((int) (56 * density), ViewGroup.LayoutParams.MATCH_PARENT));
    zoomIn = new android.widget.Button(map.getContext());
    zoomOut = new android.widget.Button(map.getContext());
    styleButton(zoomIn, "+");
    styleButton(zoomOut, "\u2212");
    zoomIn.setOnClickListener(new ZoomInClickListener(this));
    zoomOut.setOnClickListener(new ZoomOutClickListener(this));
    setBackgroundColor(Color.TRANSPARENT);
    ViewUtil.setBackgroundDrawable(zoomIn,
        withBackground(topRoundedBorder(density)));
    ViewUtil.setBackgroundDrawable(zoomOut,
        withBackground(bottomRoundedBorder(density)));
    // ColorStateList picks the first state set that matches, so the not-enabled entry pairs with
    // gray 0xFFCCCCCC and the enabled entry with black.
    int[][] states = {
        { -android.R.attr.state_enabled },
        { android.R.attr.state_enabled }
    };
    int[] colors = {
        0xFFCCCCCC,
        0xFF000000
    };
    zoomIn.setTextColor(new ColorStateList(states, colors));
    zoomOut.setTextColor(new ColorStateList(states, colors));
    addView(zoomIn);
    addView(zoomOut);
    setPadding((int) (12 * density), (int) (12 * density), 0, 0);
    // Run once here so the buttons reflect the map's current zoom before any click.
    updateEnabled();
  }

  // Creates border drawable for bottom rounded corners
  private static Drawable bottomRoundedBorder(final float density) {
    final int round = (int) (4 * density);
    // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so zeroing
    // the first four rounds only the bottom corners, 8 px each at density 2.0.
    ShapeDrawable buttonBorder = new ShapeDrawable(new RoundRectShape(
        new float[] { 0, 0, 0, 0, round, round, round, round }, null, null));
    buttonBorder.getPaint().setColor(Color.GRAY);
    // The stroke width truncates density, so a density of 1.5 draws a 1 px outline.
    buttonBorder.getPaint().setStrokeWidth((int) density);
    buttonBorder.getPaint().setStyle(Paint.Style.STROKE);
    return buttonBorder;
  }

  // Creates border drawable for top rounded corners
  private static Drawable topRoundedBorder(final float density) {
    final int round = (int) (4 * density);
    // Same layout with the pairs reversed, so only the top corners are rounded, matching the upper
    // zoom-in button.
    ShapeDrawable buttonBorder = new ShapeDrawable(new RoundRectShape(
        new float[] { round, round, round, round, 0, 0, 0, 0 }, null, null));
    buttonBorder.getPaint().setColor(Color.GRAY);
    buttonBorder.getPaint().setStrokeWidth((int) density);
    buttonBorder.getPaint().setStyle(Paint.Style.STROKE);
    return buttonBorder;
  }

  // Layers the border drawable on top of a semi-transparent background
  private static Drawable withBackground(Drawable borderShape) {
    return new LayerDrawable(new Drawable[] {
        new ColorDrawable(Color.parseColor("#ccffffff")), borderShape });
  }

  // Styles the zoom buttons with common properties
  private void styleButton(android.widget.Button button, String text) {
    button.setText(text);
    button.setTextSize(22);
    button.setPadding(0, 0, 0, 0);
    button.setMinWidth(0);
    button.setMinHeight(0);
    button.setSingleLine();
    button.setGravity(Gravity.CENTER);
  }

  /**
   * Update whether the zoom-buttons are enabled according to the map's current
   * zoom status.
   */
  public final void updateEnabled() {
    zoomIn.setEnabled(map.canZoomIn());
    zoomOut.setEnabled(map.canZoomOut());
  }
}
