/*
 * Runnable that re-enters ArrangementBase.applyWidth for one child with the same width and
 * listener, spending one poll each time it runs.
 */
package com.google.appinventor.components.runtime;

class ArrangementChildTask implements Runnable {
  final ArrangementBase arrangement;
  final AndroidViewComponent child;
  final int width;
  final int pollsLeft;
  final ArrangementBase.SizeSetter listener;

  ArrangementChildTask(ArrangementBase arrangementBase, AndroidViewComponent androidViewComponent, int width, int pollsLeft, ArrangementBase.SizeSetter sizeSetter) {
      this.arrangement = arrangementBase;
      this.child = androidViewComponent;
      this.width = width;
      this.pollsLeft = pollsLeft;
      this.listener = sizeSetter;
  }
  
  @Override
  public void run() {
      // The count drops here, so a task built with pollsLeft 3 calls applyWidth with 2.
      this.arrangement.applyWidth(this.child, this.width, this.pollsLeft - 1, this.listener);
  }
}
