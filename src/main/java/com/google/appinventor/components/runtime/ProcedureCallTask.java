/*
 * Runnable that calls the owner's callback procedure with the stored argument list, on whatever
 * thread it is run.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.YailList;

class ProcedureCallTask implements Runnable {
  final NavigationTask2 owner;
  final YailList arguments;

  ProcedureCallTask(NavigationTask2 owner, YailList arguments) {
      this.owner = owner;
      this.arguments = arguments;
  }
  
  @Override
  public void run() {
      this.owner.callback.call(this.arguments);
  }
}
