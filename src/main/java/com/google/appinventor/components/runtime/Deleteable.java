package com.google.appinventor.components.runtime;

/**
 * A non-visible component that lets go of what it holds when the screen deletes it.
 */
public interface Deleteable {
  void onDelete();
}
