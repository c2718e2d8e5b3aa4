package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.YailProcedure;

/**
 * Handles file permission responses for MD5 calculation operations in the File component.
 * This class implements {@link PermissionResultHandler} to process permission results
 * before performing the actual MD5 calculation.
 *
 * @see PermissionResultHandler
 * @see YailProcedure
 * @see File#FileMD5Async(String, YailProcedure)
 */
class FileMD5PermissionHandler implements PermissionResultHandler {
    final File component;
    final String path;
    final YailProcedure procedure;

    /**
     * Creates a new permission handler for file MD5 operations.
     *
     * @param component the File component that initiated the permission request
     * @param path the file path to calculate MD5 for
     * @param procedure the procedure passed on to FileMD5Async
     */
    FileMD5PermissionHandler(File component, String path, YailProcedure procedure) {
        this.component = component;
        this.path = path;
        this.procedure = procedure;
    }

    /**
     * Handles the permission response for file MD5 operations.
     *
     * @param permission the requested permission that was granted or denied
     * @param granted true if permission was granted, false otherwise
     *
     * <p>If permission is granted, proceeds with the MD5 calculation.
     * If permission is denied, dispatches a permission denied event.</p>
     */
    @Override
    public void HandlePermissionResponse(String permission, boolean granted) {
        if (granted) {
            File.haveReadPermission = true;
            component.FileMD5Async(path, procedure);
        } else {
            component.form.dispatchPermissionDeniedEvent(component, "FileMD5Async", permission);
        }
    }
}
