/*
 * Android LinearLayout that reports a fixed preferred size while it has no children. When it has
 * children, or when either size is null, it measures as a normal LinearLayout.
 */
package com.google.appinventor.components.runtime;

import android.content.Context;

class MeasuringLinearLayout extends android.widget.LinearLayout {
  final LinearLayout layout;
  final Integer width;
    final Integer height;

  MeasuringLinearLayout(LinearLayout androidLinearLayout, Context context, Integer width, Integer height) {
    super(context);
    this.layout = androidLinearLayout;
      this.width = width;
      this.height = height;
  }

  /**
   * Applies the parent's constraint to the preferred size: EXACTLY returns the parent's size,
   * AT_MOST caps the preferred size, and UNSPECIFIED keeps it.
   */
  private int measureDimension(int measureSpec, int desiredSize) {
    int mode = MeasureSpec.getMode(measureSpec);
    int size = MeasureSpec.getSize(measureSpec);
    if (mode == MeasureSpec.EXACTLY) {
      return size;
    }
    // Integer.MIN_VALUE is the bit pattern of MeasureSpec.AT_MOST, so preferred 300 under an
    // at-most 200 gives 200.
    if (mode == Integer.MIN_VALUE) {
      return Math.min(desiredSize, size);
    }
    return desiredSize;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (this.width == null || this.height == null) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    } else if (getChildCount() == 0) {
      setMeasuredDimension(measureDimension(widthMeasureSpec, this.width.intValue()), measureDimension(heightMeasureSpec, this.height.intValue()));
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }
}
