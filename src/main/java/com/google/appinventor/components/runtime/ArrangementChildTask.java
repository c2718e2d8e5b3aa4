package com.google.appinventor.components.runtime;

class ArrangementChildTask implements Runnable {
  final ArrangementBase arrangement;
  final AndroidViewComponent child;
  final int width;
  final int index;
  final ArrangementBase.SizeSetter listener;

  ArrangementChildTask(ArrangementBase arrangementBase, AndroidViewComponent androidViewComponent, int i, int i2, ArrangementBase.SizeSetter sizeSetter) {
      this.arrangement = arrangementBase;
      this.child = androidViewComponent;
      this.width = i;
      this.index = i2;
      this.listener = sizeSetter;
  }
  
  @Override
  public void run() {
      this.arrangement.applyWidth(this.child, this.width, this.index - 1, this.listener);
  }
}
