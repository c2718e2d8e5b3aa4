/*
 * Handles the answer to a storage permission request for Web.PostFile. A grant records the
 * permission in a static flag and retries PostFile with the saved path, and a denial dispatches
 * PostFile's permission-denied event.
 */
package com.google.appinventor.components.runtime;

class PostFilePermissionHandler implements PermissionResultHandler {
    final Web web;
    final String path;

    PostFilePermissionHandler(Web web, String path) {
        this.web = web;
        this.path = path;
    }

    @Override
    public void HandlePermissionResponse(String permission, boolean granted) {
        if (granted) {
            Web.haveReadPermission = true;
            web.PostFile(this.path);
            return;
        }
        web.form.dispatchPermissionDeniedEvent(web, "PostFile", "android.permission.READ_EXTERNAL_STORAGE");
    }
}
