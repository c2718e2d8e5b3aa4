package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.YailProcedure;

/**
 * Holds the arguments for a run() whose body is native. All fields are final and fixed at
 * construction.
 */
class NavigationTask2 implements Runnable {
    final Navigation navigation;
	final int index;
	final String label;
	final double[] coordinates;
	final YailProcedure callback;

	NavigationTask2(final Navigation navigation, final int index, final String label, final double[] coordinates,
			final YailProcedure callback) {
		this.navigation = navigation;
		this.index = index;
		this.label = label;
		this.coordinates = coordinates;
		this.callback = callback;
	}

	@Override
	public native void run();
}
