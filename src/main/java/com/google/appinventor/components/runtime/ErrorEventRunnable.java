/*
 * Holds one error report, fixed at construction, and delivers it only when run.
 */
package com.google.appinventor.components.runtime;

// Dispatches the component's OnError event, falling back to the form's ErrorOccurred.
class ErrorEventRunnable implements Runnable
{
	    final Form form;
	    final Component component;
	    final String eventName;
	    final int errorCode;
	    final String message;

	    ErrorEventRunnable(Form targetForm, Component source, String name, int code, String text)
	    {
	      form = targetForm;
	      component = source;
	      eventName = name;
	      errorCode = code;
	      message = text;
	    }

		@Override
		public void run() {
		    // When dispatchEvent returns false, the form's ErrorOccurred receives the same four
		    // values instead, so each report goes to exactly one handler and never to both.
		    if (!EventDispatcher.dispatchEvent(component, "OnError", eventName, errorCode, message))
		    {
		     form.ErrorOccurred(component, eventName, errorCode, message);
		    }

		}
}
