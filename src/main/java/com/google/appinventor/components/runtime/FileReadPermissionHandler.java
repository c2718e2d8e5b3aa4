/*
 * On a grant it retries File.read with the saved arguments after marking read permission as held;
 * on a denial it reports READ_EXTERNAL_STORAGE under the saved event name.
 */
package com.google.appinventor.components.runtime;

/**
 * Continues a read once the storage permission is answered, keeping the path, base64 flag and
 * event name.
 */
class FileReadPermissionHandler implements PermissionResultHandler {
    final File file;
    final String path;
    final boolean base64;
    final String eventName;

    FileReadPermissionHandler(File file, String path, boolean base64, String eventName) {
        this.file = file;
        this.path = path;
        this.base64 = base64;
        this.eventName = eventName;
    }

    @Override
    public void HandlePermissionResponse(String permission, boolean granted) {
        if (granted) {
            // The flag is static, so the grant is recorded for every File instance before the read
            // is retried.
            File.haveReadPermission = true;
            File.read(this.file, this.path, this.base64, this.eventName);
        } else {
            // The denial always names READ_EXTERNAL_STORAGE, whatever permission string was passed
            // in.
            this.file.form.dispatchPermissionDeniedEvent(this.file, this.eventName, "android.permission.READ_EXTERNAL_STORAGE");
        }
    }
}
