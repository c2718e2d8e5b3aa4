/*
 * Lets a component reach its activity and form, and add itself and set its size within a
 * container.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;

/**
 * Holds components: the screen and the arrangements.
 */
public interface ComponentContainer {
  Activity $context();

  Form $form();

  void $add(AndroidViewComponent component);

  void setChildWidth(AndroidViewComponent component, int width);

  void setChildHeight(AndroidViewComponent component, int height);
}
