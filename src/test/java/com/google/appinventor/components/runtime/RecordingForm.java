/*
 * A Form for tests. handle() gives a component a name and registers its events for delegation;
 * dispatchEvent then records each event from a named component as text in events and its raw args
 * at the same index in eventArgs. The $ methods return an empty definition and fixed environments,
 * so the screen runs without compiled blocks.
 */
package com.google.appinventor.components.runtime;

import gnu.mapping.Environment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A screen for tests: components joined with handle() have their events recorded as
 * "name.Event [args]", the way a screen's blocks would receive them.
 */
public class RecordingForm extends Form {
  public final List<String> events = new ArrayList<>();
  public final List<Object[]> eventArgs = new ArrayList<>();
  /**
   * IdentityHashMap keys on the component instance itself, so two components that compare equal
   * still keep separate names.
   */
  private final Map<Component, String> names = new IdentityHashMap<>();
  private final Environment environment = Environment.make("RecordingForm");
  private final Environment globals = Environment.make("RecordingForm-global-vars");

  public void handle(Component component, String name, String... eventNames) {
    names.put(component, name);
    for (String eventName : eventNames) {
      EventDispatcher.registerEventForDelegation(this, name, eventName);
    }
  }

  @Override
  public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args) {
    // Events from a component not joined by handle(), or under another name, return false and are
    // not recorded.
    if (!componentName.equals(names.get(component))) {
      return false;
    }
    // deepToString also prints nested arrays, so the args {"bus/42", 1} are recorded as
    // "mqtt.Subscribed [bus/42, 1]".
    events.add(componentName + "." + eventName + " " + Arrays.deepToString(args));
    eventArgs.add(args);
    return true;
  }

  @Override
  public void $define() {
  }

  @Override
  public String $signature() {
    return "";
  }

  @Override
  public Environment $formEnvironment() {
    return environment;
  }

  @Override
  public Environment $globalVarEnvironment() {
    return globals;
  }
}
