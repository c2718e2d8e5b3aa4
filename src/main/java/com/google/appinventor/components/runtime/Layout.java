package com.google.appinventor.components.runtime;

import android.view.ViewGroup;

/**
 * Places an arrangement's children in its view group.
 */
interface Layout {
  ViewGroup getLayoutManager();

  void add(AndroidViewComponent component);

  void remove(AndroidViewComponent component);
}
