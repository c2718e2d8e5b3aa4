/*
 * Finishes form start-up once the form view has been laid out. It applies the sizing mode, marks
 * the form initialized, fires Initialize, then runs each registered init listener.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.OnInitializeListener;

import java.util.Set;

class FormInitRunnable implements Runnable {
  final Form form;

  FormInitRunnable(Form form) {
    this.form = form;
  }

  @Override
  public void run() {
    if (form.formView != null &&
        form.formView.getWidth() != 0 &&
        form.formView.getHeight() != 0) {
      // Sizing is applied before Initialize fires and before any listener runs.
      if (Form.fixedSizing) {
        form.Sizing("Fixed");
      } else {
        form.Sizing("Responsive");
      }

      form.initialized = true;
      EventDispatcher.dispatchEvent(form, "Initialize");

      for (OnInitializeListener listener : (Set<OnInitializeListener>) form.initListeners) {
        listener.onInitialize();
      }

      // Cleared after the loop, so these listeners are not run again for this form.
      form.initListeners.clear();

      if (AppInventorApplication.repl) {
        ((ReplForm) Form.replForm).onReplLoaded();
      }
    } else {
      // The view has no size yet; try again later.
      form.handler.post(this);
    }
  }
}
