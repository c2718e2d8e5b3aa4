package com.google.appinventor.components.runtime;

/**
 * A part of a screen, visible or not.
 */
public interface Component {
  HandlesEventDispatching getDispatchDelegate();
}
