/*
 * Handles the permission result for sharing a file. A grant records the static flag and then calls
 * ShareFileWithMessage again with the saved path and message.
 */
package com.google.appinventor.components.runtime;

class SharingPermissionHandler implements PermissionResultHandler {
    final Sharing sharing;
	final String filePath;
	final String message;

	SharingPermissionHandler(Sharing sharing, final String filePath, final String message) {
		this.sharing = sharing;
		this.filePath = filePath;
		this.message = message;
	}

	@Override
	public void HandlePermissionResponse(final String permission, final boolean granted) {
		if (granted) {
			Sharing.permissionGranted = true;
			this.sharing.ShareFileWithMessage(this.filePath, this.message);
		} else {
			// A refusal always names ShareFile and READ_EXTERNAL_STORAGE, whatever permission
			// string was passed in.
			this.sharing.form.dispatchPermissionDeniedEvent(this.sharing, "ShareFile",
					"android.permission.READ_EXTERNAL_STORAGE");
		}
	}
}
