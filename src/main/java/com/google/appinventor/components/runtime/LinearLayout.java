package com.google.appinventor.components.runtime;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Places an arrangement's children in a row or a column, in the order they are added.
 */
class LinearLayout implements Layout {
  private final MeasuringLinearLayout layoutManager;

  /**
   * The preferred size applies while the layout has no children; null measures as usual.
   */
  LinearLayout(Context context, int orientation, Integer preferredEmptyWidth, Integer preferredEmptyHeight) {
    layoutManager = new MeasuringLinearLayout(this, context, preferredEmptyWidth, preferredEmptyHeight);
    layoutManager.setOrientation(orientation == 0 ? android.widget.LinearLayout.HORIZONTAL
        : android.widget.LinearLayout.VERTICAL);
  }

  @Override
  public ViewGroup getLayoutManager() {
    return layoutManager;
  }

  @Override
  public void add(AndroidViewComponent component) {
    layoutManager.addView(component.getView(), new android.widget.LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  @Override
  public void remove(AndroidViewComponent component) {
    layoutManager.removeView(component.getView());
  }
}
