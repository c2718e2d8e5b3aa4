/*
 * Fetches a route for the Navigation component and posts it back to the form's UI thread, wrapped
 * in a YailListCallTask.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.ErrorMessages;
import com.google.appinventor.components.runtime.util.YailList;
import com.google.appinventor.components.runtime.util.YailProcedure;
import java.io.IOException;
import org.json.JSONException;

class NavigationTask implements Runnable {
  final Navigation navigation;
  final String url;
  final YailProcedure procedure;

  NavigationTask(Navigation navigation, String url, YailProcedure procedure) {
      this.navigation = navigation;
      this.url = url;
      this.procedure = procedure;
  }
  
  /** Asks for the route at the URL and hands it to the procedure on the main thread. */
  @Override
  public void run() {
      try {
          // fetchRoute runs on the thread that runs this task; only the handoff of the result
          // moves to the UI thread.
          YailList route = this.navigation.fetchRoute(this.url);
          this.navigation.form.runOnUiThread(new YailListCallTask(this, route));
      } catch (IOException | JSONException e) {
          // Only IOException and JSONException become a RequestDirections error event carrying
          // ERROR_NAVIGATION_FAILED and the exception's message; other exceptions leave run.
          this.navigation.form.dispatchErrorOccurredEvent(this.navigation, "RequestDirections",
              ErrorMessages.ERROR_NAVIGATION_FAILED, e.getMessage());
      }
  }
}
