/*
 * Deferred task that shows the form's error dialog for one component error, using the message,
 * error number and details captured at construction.
 */
package com.google.appinventor.components.runtime;

class ErrorDialogRunnable implements Runnable {
  final Form form;
  final Component component;
  final String message;
  final int errorNumber;
  final String errorDetails;

  ErrorDialogRunnable(Form form, Component component, String message, int errorNumber, String errorDetails) {
    this.form = form;
    this.component = component;
    this.message = message;
    this.errorNumber = errorNumber;
    this.errorDetails = errorDetails;
  }

  @Override
  public void run() {
    // The last two arguments are the message after a Chinese "Error:" prefix and a Chinese "Got
    // it" label.
    this.form.ErrorOccurredDialog(this.component, this.message, this.errorNumber, this.errorDetails, "错误：" + this.message, "知道了");
  }
}
