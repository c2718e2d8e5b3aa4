package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.YailProcedure;

class NavigationTask implements Runnable {
  final Navigation navigation;
  final String url;
  final YailProcedure procedure;

  NavigationTask(Navigation navigation, String str, YailProcedure yailProcedure) {
      this.navigation = navigation;
      this.url = str;
      this.procedure = yailProcedure;
  }
  
  @Override
  public native void run();
}
