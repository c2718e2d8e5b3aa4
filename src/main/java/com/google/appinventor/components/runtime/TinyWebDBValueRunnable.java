/*
 * Runnable that asks the TinyWebDB component for the value stored under the saved tag when run.
 */
package com.google.appinventor.components.runtime;

class TinyWebDBValueRunnable implements Runnable {
    final TinyWebDB db;
	final String tag;

	TinyWebDBValueRunnable(TinyWebDB db, final String tag) {
		this.db = db;
		this.tag = tag;
	}

	@Override
	public void run() {
		this.db.requestValue(this.tag);
	}
}
