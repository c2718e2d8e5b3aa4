/*
 * Runnable that adds the saved component to its FrameLayoutManager when run, so the add can be
 * posted for later rather than done at once.
 */
package com.google.appinventor.components.runtime;

class TableViewWidthRunnable implements Runnable {
    final FrameLayoutManager owner;
	final AndroidViewComponent view;

	TableViewWidthRunnable(FrameLayoutManager owner, final AndroidViewComponent view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void run() {
		this.owner.addComponent(this.view);
	}
}
