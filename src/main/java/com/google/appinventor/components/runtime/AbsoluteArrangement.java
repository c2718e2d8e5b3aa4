package com.google.appinventor.components.runtime;

import android.view.View;
import com.google.appinventor.components.runtime.util.OnInitializeListener;
import com.google.appinventor.components.runtime.util.ViewUtil;

/**
 * An arrangement that places each child at its own X and Y, stacked by ZCoord.
 */
public class AbsoluteArrangement extends ArrangementBase implements OnInitializeListener {
  // How often a percent size waits for the screen to have its size.
  private static final int SIZE_POLLS = 20;
  // The size, in pixels, of an arrangement with no children and no size set.
  private static final int EMPTY_SIZE = 100;

  // Children join the layout once the screen is initialized, when their ZCoord is known.
  boolean initialized;

  public AbsoluteArrangement(ComponentContainer container) {
    super(container, new FrameLayoutManager(container.$context(), EMPTY_SIZE, EMPTY_SIZE));
    container.$add(this);
    $form().registerForOnInitialize(this);
    getView().addOnLayoutChangeListener(this::onLayoutChange);
  }

  private void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
      int oldRight, int oldBottom) {
    if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
      view.post(new ArrangementLayoutTask(this));
    }
  }

  @Override
  public void onInitialize() {
    initialized = true;
  }

  @Override
  public void setChildWidth(AndroidViewComponent component, int width) {
    applyWidth(component, width, SIZE_POLLS,
        value -> ViewUtil.setChildWidthForAbsoluteLayout(component.getView(), value));
  }

  @Override
  public void setChildHeight(AndroidViewComponent component, int height) {
    applyHeight(component, height, SIZE_POLLS, new AbsoluteChildHeightSetter(this, component));
  }
}
