package com.google.appinventor.components.runtime.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Sizes and backgrounds of the components' views.
 */
public final class ViewUtil {
  private ViewUtil() {
  }

  /**
   * A size in the blocks' terms (-1 automatic, -2 fill parent, else density-independent pixels)
   * as layout params take it.
   */
  private static int toLayoutSize(View view, int size) {
    if (size == -1) {
      return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
    if (size == -2) {
      return ViewGroup.LayoutParams.MATCH_PARENT;
    }
    return (int) (size * view.getContext().getResources().getDisplayMetrics().density);
  }

  public static void setChildWidthForAbsoluteLayout(View view, int width) {
    ViewGroup.LayoutParams params = view.getLayoutParams();
    params.width = toLayoutSize(view, width);
    view.requestLayout();
  }

  public static void setChildHeightForAbsoluteLayout(View view, int height) {
    ViewGroup.LayoutParams params = view.getLayoutParams();
    params.height = toLayoutSize(view, height);
    view.requestLayout();
  }

  public static void setChildWidthForVerticalLayout(View view, int width) {
    setChildWidthForAbsoluteLayout(view, width);
  }

  /**
   * Filling the parent in a vertical layout takes the height that the other children leave.
   */
  public static void setChildHeightForVerticalLayout(View view, int height) {
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
    params.height = height == -2 ? 0 : toLayoutSize(view, height);
    params.weight = height == -2 ? 1 : 0;
    view.requestLayout();
  }

  /**
   * Filling the parent in a horizontal layout takes the width that the other children leave.
   */
  public static void setChildWidthForHorizontalLayout(View view, int width) {
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
    params.width = width == -2 ? 0 : toLayoutSize(view, width);
    params.weight = width == -2 ? 1 : 0;
    view.requestLayout();
  }

  public static void setChildHeightForHorizontalLayout(View view, int height) {
    setChildHeightForAbsoluteLayout(view, height);
  }

  public static void setChildWidthForTableLayout(View view, int width) {
    setChildWidthForAbsoluteLayout(view, width);
  }

  public static void setChildHeightForTableLayout(View view, int height) {
    setChildHeightForAbsoluteLayout(view, height);
  }

  /**
   * Shows the drawable, or nothing when it is null; a scale type, when given, is applied too.
   */
  public static void setImage(ImageView view, Drawable drawable, ImageView.ScaleType scaleType) {
    view.setImageDrawable(drawable);
    if (scaleType != null) {
      view.setScaleType(scaleType);
    }
  }

  public static void setBackgroundDrawable(View view, Drawable drawable) {
    view.setBackground(drawable);
    view.invalidate();
  }
}
