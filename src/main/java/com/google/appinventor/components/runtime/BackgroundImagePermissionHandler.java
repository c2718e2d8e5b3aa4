/*
 * Receives the result of a permission request. If granted, it applies the saved image path as the
 * form's background. If refused, it raises the form's permission-denied event, naming
 * BackgroundImage and the permission.
 */
package com.google.appinventor.components.runtime;

class BackgroundImagePermissionHandler implements PermissionResultHandler {
    final Form form;
	final String imagePath;

	BackgroundImagePermissionHandler(Form form, final String imagePath) {
		this.form = form;
		this.imagePath = imagePath;
	}

	@Override
	public void HandlePermissionResponse(final String permission, final boolean granted) {
		if (granted) {
			this.form.BackgroundImage(this.imagePath);
		} else {
			this.form.dispatchPermissionDeniedEvent(this.form, "BackgroundImage", permission);
		}
	}
}
