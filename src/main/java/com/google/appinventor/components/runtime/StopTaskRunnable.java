package com.google.appinventor.components.runtime;

class StopTaskRunnable implements Runnable {
  final TaskOwner owner;

  StopTaskRunnable(TaskOwner owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    this.owner.task.stop();
  }
}
