/*
 * Resumes a text write after the storage permission prompt. On a grant it sets the
 * write-permission flag and runs the write with the saved file name, content and append mode. On a
 * denial it raises a permission-denied event for the calling block.
 */
package com.google.appinventor.components.runtime;

class FileWritePermissionHandler2 implements PermissionResultHandler {

    final String content;

    final String fileName;

    final boolean append;

    final String functionName;

    final File owner;

    FileWritePermissionHandler2(File file, String fileName, String content, boolean append, String functionName) {
        owner = file;
        this.fileName = fileName;
        this.content = content;
        this.append = append;
        this.functionName = functionName;
    }

    @Override
    public void HandlePermissionResponse(String permission, boolean granted) {
        if(granted) {
            // The flag is static, so it is shared by every File component.
            File.haveWritePermission = true;
            File.writeText(owner, fileName, content, append, functionName);
            return;
        } else {
            // Names the write-storage permission itself rather than passing on the permission
            // argument.
            owner.form.dispatchPermissionDeniedEvent(owner, functionName, "android.permission.WRITE_EXTERNAL_STORAGE");
            return;
        }
    }
}
