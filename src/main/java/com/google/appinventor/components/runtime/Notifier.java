/*
 * Builds and shows Android dialogs on the form for the blocks, and raises the component's events
 * through EventDispatcher. The progress dialog is kept in a field so that a later call can close
 * it. The choice and text dialogs are not kept, so they close only through their buttons. Each
 * button's listener gets this Notifier and the button text or the input field, and the static
 * helper builds the same two-button layout around runnables the caller supplies.
 */
package com.google.appinventor.components.runtime;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;

/**
 * Shows dialogs: progress, a choice between two buttons, and a text input.
 */
public class Notifier extends AndroidNonvisibleComponent {
  /**
   * The one progress dialog now open, or null; only one is tracked at a time.
   */
  private ProgressDialog progressDialog;

  public Notifier(ComponentContainer container) {
    super(container.$form());
  }

  /**
   * A dialog builder for the given activity, in the style of the app's other dialogs.
   */
  public static AlertDialog.Builder alertDialogBuilder(Context context) {
    return new AlertDialog.Builder(context);
  }

  @SimpleFunction
  public void ShowProgressDialog(String message, String title) {
    // Closes any earlier progress dialog first; otherwise overwriting the field would leave that
    // dialog open with nothing left to close it.
    DismissProgressDialog();
    progressDialog = ProgressDialog.show(form, title, message);
  }

  @SimpleFunction
  public void DismissProgressDialog() {
    if (progressDialog != null) {
      // The dismissal is posted to the UI thread and the task keeps its own reference, so the
      // field can be cleared at once; a repeated call then does nothing.
      form.runOnUiThread(new ProgressDismissTask(form, progressDialog));
      progressDialog = null;
    }
  }

  /**
   * A cancelable dialog also has a 取消 button, which raises ChoosingCanceled.
   */
  @SimpleFunction
  public void ShowChooseDialog(String message, String title, String button1Text, String button2Text,
      boolean cancelable) {
    // Not cancelable means a back press or outside tap does not close the dialog; it closes only
    // through a button, and cancelling is offered only through the neutral button added below.
    AlertDialog.Builder builder = new AlertDialog.Builder(form).setTitle(title).setMessage(message)
        .setCancelable(false)
        .setPositiveButton(button1Text, new RunnableClickListener(new AfterChoosingRunnable(this, button1Text)))
        .setNegativeButton(button2Text, new RunnableClickListener2(new AfterChoosingTask(this, button2Text)));
    if (cancelable) {
      builder.setNeutralButton("取消", new DialogClickListener(new ChoosingCanceledRunnable(this)));
    }
    builder.show();
  }

  /**
   * A dialog with two buttons that run their actions (null for none); a cancelable one also has a
   * 取消 button that runs cancelAction.
   */
  public static void twoButtonDialog(Context context, String message, String title, String button1Text,
      String button2Text, boolean cancelable, Runnable button1Action, Runnable button2Action,
      Runnable cancelAction) {
    // Same layout as ShowChooseDialog, but each button runs the runnable passed in rather than
    // raising this component's events.
    AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
        .setCancelable(false)
        .setPositiveButton(button1Text, new RunnableClickListener(button1Action))
        .setNegativeButton(button2Text, new RunnableClickListener2(button2Action));
    if (cancelable) {
      builder.setNeutralButton("取消", new DialogClickListener(cancelAction));
    }
    builder.show();
  }

  @SimpleFunction
  public void ShowTextDialog(String message, String title, boolean cancelable) {
    // The same EditText goes into the dialog and into both listeners, so they can read what was
    // typed when a button is pressed.
    EditText input = new EditText(form);
    AlertDialog.Builder builder = new AlertDialog.Builder(form).setTitle(title).setMessage(message)
        .setView(input).setCancelable(false)
        .setPositiveButton("确定", new TextInputClickListener(this, input));
    // Here cancelling uses the negative slot, whereas the choice dialog puts 取消 on the neutral
    // button.
    if (cancelable) {
      builder.setNegativeButton("取消", new DialogCancelClickListener(this, input));
    }
    builder.show();
  }

  void HideKeyboard(View view) {
    InputMethodManager manager = (InputMethodManager) form.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Hides the soft keyboard using the token of the window that holds the given view.
    manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  /**
   * The name passed to dispatchEvent matches each event method's own name, so renaming one means
   * changing both.
   */
  @SimpleEvent
  public void AfterChoosing(String choice) {
    EventDispatcher.dispatchEvent(this, "AfterChoosing", choice);
  }

  @SimpleEvent
  public void ChoosingCanceled() {
    EventDispatcher.dispatchEvent(this, "ChoosingCanceled");
  }

  @SimpleEvent
  public void AfterTextInput(String response) {
    EventDispatcher.dispatchEvent(this, "AfterTextInput", response);
  }

  @SimpleEvent
  public void TextInputCanceled() {
    EventDispatcher.dispatchEvent(this, "TextInputCanceled");
  }
}
