/*
 * Resumes a QR code save after the storage permission prompt. The saved name, type and size are
 * kept so the save can be repeated with the same arguments.
 */
package com.google.appinventor.components.runtime;

import android.Manifest;

class QRSavePermissionHandler implements PermissionResultHandler {
    final QRCodeGenerator generator;
    final String fileName;
    final String mimeType;
    final int width;
    final int height;

    QRSavePermissionHandler(QRCodeGenerator generator, String fileName, String mimeType, int width, int height) {
        this.generator = generator;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
    }

    @Override
    public void HandlePermissionResponse(String permission, boolean granted) {
        if (granted) {
            // Calls SaveFile again with the same arguments now that the permission has been
            // granted.
            generator.SaveFile(fileName, mimeType, width, height);
        } else {
            // A refusal raises a permission-denied event naming SaveFile and the
            // WRITE_EXTERNAL_STORAGE permission.
            generator.form.dispatchPermissionDeniedEvent(generator, "SaveFile",
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }
}
