// Stand-in for the support library's AlertDialog (an AAR this Maven build can't use): it is the
// framework's own AlertDialog, and its Builder keeps the few settings that callers make.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertDialog extends android.app.AlertDialog {
  protected AlertDialog(Context context) {
    super(context);
  }

  public static class Builder {
    private final Context context;
    private View view;
    private DialogInterface.OnDismissListener onDismissListener;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder setView(View view) {
      this.view = view;
      return this;
    }

    public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
      this.onDismissListener = listener;
      return this;
    }

    public AlertDialog create() {
      AlertDialog dialog = new AlertDialog(context);
      if (view != null) {
        dialog.setView(view);
      }
      dialog.setOnDismissListener(onDismissListener);
      return dialog;
    }
  }
}
