// Stand-in for eltos simpledialogfragment's SimpleDialog, which is not served: the listener that
// its dialogs hand their result to.
package eltos.simpledialogfragment;

import android.os.Bundle;

public class SimpleDialog {
  public interface OnDialogResultListener {
    int BUTTON_POSITIVE = -1;
    int CANCELED = 0;

    /**
     * which is BUTTON_POSITIVE when the user confirmed; extras then hold the dialog's result.
     */
    boolean onResult(String dialogTag, int which, Bundle extras);
  }
}
