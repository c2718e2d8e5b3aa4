/*
 * Deferred task that calls stop on the TextToSpeech owner's current task object.
 */
package com.google.appinventor.components.runtime;

class StopTaskRunnable implements Runnable {
  final TextToSpeech owner;

  StopTaskRunnable(TextToSpeech owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    this.owner.task.stop();
  }
}
