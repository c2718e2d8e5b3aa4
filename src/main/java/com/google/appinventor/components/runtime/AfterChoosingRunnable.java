/*
 * Holds one chosen string and, when run, raises the notifier's AfterChoosing event with exactly
 * that string.
 */
package com.google.appinventor.components.runtime;

class AfterChoosingRunnable implements Runnable {
    final Notifier notifier;
    final String choice;

    AfterChoosingRunnable(Notifier notifier, String choice) {
        this.notifier = notifier;
        this.choice = choice;
    }

    @Override
    public void run() {
        this.notifier.AfterChoosing(this.choice);
    }
}
