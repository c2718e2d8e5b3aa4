/*
 * Reapplies the form's fixed or responsive sizing and forces a fresh layout once the form view has
 * a nonzero size, reposting itself until then.
 */
package com.google.appinventor.components.runtime;

class FormSizingRunnable implements Runnable {
  final Form form;
  final boolean postAgain;

  FormSizingRunnable(Form form, boolean postAgain) {
    this.form = form;
    this.postAgain = postAgain;
  }

  @Override
  public void run() {
    if (form.formView != null &&
        form.formView.getWidth() != 0 &&
        form.formView.getHeight() != 0) {
      if (Form.fixedSizing) {
        form.Sizing("Fixed");
      } else {
        form.Sizing("Responsive");
      }

      form.refreshLayout();
      form.rootView.requestLayout();

      // When requested, queues a FormSizingCallback built from this runnable for a later pass.
      if (postAgain) {
        form.handler.post(new FormSizingCallback(this));
      }
    } else {
      // The view has no size yet; try again later.
      form.handler.post(this);
    }
  }
}
