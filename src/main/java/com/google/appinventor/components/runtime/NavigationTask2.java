package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.ErrorMessages;
import com.google.appinventor.components.runtime.util.YailList;
import com.google.appinventor.components.runtime.util.YailProcedure;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONException;

/**
 * Asks for the route through the coordinates by the transportation method at index, and hands
 * the label followed by the route to the callback. All fields are final and fixed at construction.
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
	public void run() {
		try {
			String url = navigation.routeUrl(Navigation.TRANSPORTATION_METHODS[index], coordinates);
			List<Object> answer = new ArrayList<>();
			answer.add(label);
			answer.addAll(Arrays.asList(navigation.fetchRoute(url).toArray()));
			navigation.form.runOnUiThread(new ProcedureCallTask(this, YailList.makeList(answer)));
		} catch (IOException | JSONException e) {
			navigation.form.dispatchErrorOccurredEvent(navigation, "RequestRoute", ErrorMessages.ERROR_NAVIGATION_FAILED,
					e.getMessage());
		}
	}
}
