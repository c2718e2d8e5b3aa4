/*
 * Starts a chain of permission requests. The form is asked for the first permission in the list,
 * and a PermissionChainHandler holding the same iterator continues with the rest.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.BulkPermissionRequest;

import java.util.Iterator;
import java.util.List;

class PermissionRequestTask implements Runnable {
    final Form form;
    final List permissions;
    final BulkPermissionRequest request;

    PermissionRequestTask(Form form, List permissions, BulkPermissionRequest request) {
        this.form = form;
        this.permissions = permissions;
        this.request = request;
    }

    @Override
    public void run() {
        Iterator iterator = this.permissions.iterator();
        PermissionChainHandler handler = new PermissionChainHandler(this, iterator);
        // An empty list makes next throw, so the list needs at least one permission.
        this.form.askPermission((String)iterator.next(), handler);
    }
}
