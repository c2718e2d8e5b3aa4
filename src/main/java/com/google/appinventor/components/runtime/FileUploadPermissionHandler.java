package com.google.appinventor.components.runtime;

/**
 * Continues an upload once the storage permission is answered, keeping the path, append flag and
 * event name.
 */
class FileUploadPermissionHandler implements PermissionResultHandler {
    final File file;
    final String path;
    final boolean append;
    final String eventName;

    FileUploadPermissionHandler(File file, String path, boolean append, String eventName) {
        this.file = file;
        this.path = path;
        this.append = append;
        this.eventName = eventName;
    }

    @Override
    public void HandlePermissionResponse(String permission, boolean granted) {
        if (granted) {
            // A static flag shared by all File instances. A denial is reported under the caller's
            // event name, not a fixed one.
            File.haveReadPermission = true;
            File.read(this.file, this.path, this.append, this.eventName);
        } else {
            this.file.form.dispatchPermissionDeniedEvent(this.file, this.eventName, "android.permission.READ_EXTERNAL_STORAGE");
        }
    }
}
