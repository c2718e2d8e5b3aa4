package com.google.appinventor.components.runtime;

/**
 * Tries a child's height again, with one poll fewer, once the screen may have its size.
 */
class HeightRetryTask implements Runnable {
  final ArrangementBase arrangement;
  final AndroidViewComponent child;
  final int height;
  final int pollsLeft;
  final ArrangementBase.SizeSetter setter;

  HeightRetryTask(ArrangementBase arrangement, AndroidViewComponent child, int height, int pollsLeft,
      ArrangementBase.SizeSetter setter) {
    this.arrangement = arrangement;
    this.child = child;
    this.height = height;
    this.pollsLeft = pollsLeft;
    this.setter = setter;
  }

  @Override
  public void run() {
    arrangement.applyHeight(child, height, pollsLeft - 1, setter);
  }
}
