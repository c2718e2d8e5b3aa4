package com.google.appinventor.components.runtime;

import android.Manifest;

import com.google.appinventor.components.runtime.util.YailList;

class WebPermissionHandler implements PermissionResultHandler {
    final Web web;
    final boolean append;
    final YailList values;
    final YailList whereValues;
    final String path;
    final String permissionName;

    WebPermissionHandler(Web web, boolean append, YailList values, YailList whereValues, String path, String permissionName) {
        this.web = web;
        this.append = append;
        this.values = values;
        this.whereValues = whereValues;
        this.path = path;
        this.permissionName = permissionName;
    }

    @Override
    public void HandlePermissionResponse(String permission, boolean granted) {
        if (granted) {
            Web.haveReadPermission = true;
            web.performRequest(append, values, whereValues, path);
        } else {
            web.form.dispatchPermissionDeniedEvent(web, permissionName,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }
}
