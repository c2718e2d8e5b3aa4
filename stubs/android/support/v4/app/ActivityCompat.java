// Stand-in for the support library's ActivityCompat (an AAR this Maven build can't use): it hands
// the request on to the framework's Activity.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {
  public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
    activity.requestPermissions(permissions, requestCode);
  }
}
