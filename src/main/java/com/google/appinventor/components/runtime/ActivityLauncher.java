package com.google.appinventor.components.runtime;

/**
 * The starter whose activity waits for another activity to come back with OK.
 */
class ActivityLauncher {
  final ActivityStarter starter;

  ActivityLauncher(ActivityStarter starter) {
    this.starter = starter;
  }
}
