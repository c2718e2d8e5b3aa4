/*
 * Runnable that reports a failed store request by calling WebServiceError on the owner's TinyWebDB
 * with the saved message.
 */
package com.google.appinventor.components.runtime;

class WebServiceErrorRunnable2 implements Runnable {
    final TinyWebDBStoreCallback owner;
	final String message;

	WebServiceErrorRunnable2(TinyWebDBStoreCallback owner, final String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {
		this.owner.db.WebServiceError(this.message);
	}
}
