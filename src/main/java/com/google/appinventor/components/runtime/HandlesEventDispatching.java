package com.google.appinventor.components.runtime;

/**
 * Runs the blocks' handlers for the events of its components.
 */
public interface HandlesEventDispatching {
  boolean canDispatchEvent(Component component, String eventName);

  boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args);
}
