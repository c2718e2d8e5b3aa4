/*
 * Runnable that raises the component's RequestAsyncError event through EventDispatcher with the
 * request id, error type and message it was built with.
 */
package com.google.appinventor.components.runtime;

class RequestAsyncErrorRunnable implements Runnable {
    final QQConnect connect;
	final int requestId;
	final String errorType;
	final String errorMessage;

	RequestAsyncErrorRunnable(QQConnect connect, final int requestId, final String errorType, final String errorMessage) {
		this.connect = connect;
		this.requestId = requestId;
		this.errorType = errorType;
		this.errorMessage = errorMessage;
	}

	@Override
	public void run() {
		EventDispatcher.dispatchEvent(connect, "RequestAsyncError", this.requestId, this.errorType, this.errorMessage);
	}
}
