/*
 * Runnable that passes only the first element of args to the owner task's procedure; an empty args
 * throws when run.
 */
package com.google.appinventor.components.runtime;

class CallbackRunnable implements Runnable {
    final Md5ComputeTask owner;
	final Object[] args;

	CallbackRunnable(Md5ComputeTask owner, final Object[] args) {
		this.owner = owner;
		this.args = args;
	}

	@Override
	public void run() {
		this.owner.procedure.call(this.args[0]);
	}
}
