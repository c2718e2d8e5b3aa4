package com.google.appinventor.components.runtime;

/**
 * An arrangement that places its children in a row (orientation 0) or a column (orientation 1).
 */
public class HVArrangement extends ArrangementBase {
  // How often a percent size waits for the screen to have its size.
  private static final int SIZE_POLLS = 20;
  // The size, in pixels, of an arrangement with no children and no size set.
  private static final int EMPTY_SIZE = 100;

  final int orientation;

  public HVArrangement(ComponentContainer container, int orientation) {
    super(container, new LinearLayout(container.$context(), orientation, EMPTY_SIZE, EMPTY_SIZE));
    this.orientation = orientation;
    container.$add(this);
  }

  @Override
  public void setChildWidth(AndroidViewComponent component, int width) {
    applyWidth(component, width, SIZE_POLLS, new ArrangementWidthListener(this, component));
  }

  @Override
  public void setChildHeight(AndroidViewComponent component, int height) {
    applyHeight(component, height, SIZE_POLLS, new ArrangementHeightListener(this, component));
  }
}
