package com.google.appinventor.components.runtime;

/**
 * Sizes the form once more, after the layout that the first sizing asked for.
 */
class FormSizingCallback implements Runnable {
  final FormSizingRunnable owner;

  FormSizingCallback(FormSizingRunnable owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    new FormSizingRunnable(owner.form, false).run();
  }
}
