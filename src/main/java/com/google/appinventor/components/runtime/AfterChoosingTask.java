/*
 * Runnable that, when run, hands the choice string fixed at construction to the notifier's
 * AfterChoosing method.
 */
package com.google.appinventor.components.runtime;

class AfterChoosingTask implements Runnable {
   final Notifier notifier;
   final String choice;

   AfterChoosingTask(Notifier notifier, String choice) {
      this.notifier = notifier;
      this.choice = choice;
   }

   @Override
   public void run() {
      this.notifier.AfterChoosing(this.choice);
   }
}
