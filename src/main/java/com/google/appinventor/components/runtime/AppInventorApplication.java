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
    // Set before anything else so getInstance returns this object even during attachBaseContext.
    instance = this;
    
  	// onCreate and attachBaseContext are native, so the library has to be loaded here, before the
  	// framework calls either of them.
  	try {
      System.loadLibrary("welnelio");
  	} catch(Throwable t) {
	} 
  }
  
  public static Application getInstance() {
    	return instance;
	}
  
  public static boolean isRepl() {
    return repl;
  }

  @Override
  protected native void attachBaseContext(Context base);

  @Override
  public native void onCreate();

}
