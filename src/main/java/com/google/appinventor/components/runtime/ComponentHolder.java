package com.google.appinventor.components.runtime;

import android.view.ViewGroup;
import com.google.appinventor.components.runtime.util.OnInitializeListener;

/**
 * Holds an arrangement until the screen is initialized, then raises its AddedToContainer.
 */
class ComponentHolder implements OnInitializeListener {
  final ArrangementBase component;
  final ViewGroup view;

  ComponentHolder(ArrangementBase component, ViewGroup view) {
    this.component = component;
    this.view = view;
  }

  @Override
  public void onInitialize() {
    view.post(new AddedToContainerTask(this));
  }
}
