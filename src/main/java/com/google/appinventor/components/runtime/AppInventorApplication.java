/*
 * Android Application subclass that stores itself in a static field when constructed, so static
 * code can reach it through getInstance. It holds process-wide flags, and at creation installs
 * CrashHandler with the debugMode flag.
 */
package com.google.appinventor.components.runtime;

import android.app.Application;
import android.content.Context;

public class AppInventorApplication extends Application {
  
  private static AppInventorApplication instance;
    
  static boolean repl = false;
  
  static boolean libraryLoaded = false;
  
  static boolean debugMode = false;
  
  static int loadCount = 0;

  public AppInventorApplication() {
    super();
    instance = this;
  }
  
  public static Application getInstance() {
    	return instance;
	}
  
  public static boolean isRepl() {
    return repl;
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    CrashHandler.install(this, debugMode);
  }

}
