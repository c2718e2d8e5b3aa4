/*
 * Resumes a Web request that needs read access to external storage. It keeps the request arguments
 * so the same request can be sent again once permission arrives.
 */
package com.google.appinventor.components.runtime;

import android.Manifest;

import com.google.appinventor.components.runtime.util.YailList;

class WebPermissionHandler implements PermissionResultHandler {
    final Web web;
    final boolean isPost;
    final YailList formFields;
    final YailList files;
    final String charset;
    /**
     * Names the block that started the request, so a denial event can point to it.
     */
    final String functionName;

    WebPermissionHandler(Web web, boolean isPost, YailList formFields, YailList files, String charset, String functionName) {
        this.web = web;
        this.isPost = isPost;
        this.formFields = formFields;
        this.files = files;
        this.charset = charset;
        this.functionName = functionName;
    }

    @Override
    public void HandlePermissionResponse(String permission, boolean granted) {
        if (granted) {
            // The flag is static, so the grant is recorded for every Web instance and not just
            // this one.
            Web.haveReadPermission = true;
            // Sends the request again with the saved method, fields, files and charset.
            web.performRequest(isPost, formFields, files, charset);
        } else {
            // A refusal raises a denied event for READ_EXTERNAL_STORAGE under the original
            // function name.
            web.form.dispatchPermissionDeniedEvent(web, functionName,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }
}
