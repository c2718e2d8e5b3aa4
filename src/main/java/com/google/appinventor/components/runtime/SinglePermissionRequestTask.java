/*
 * Picks a free permission request code and registers the handler under it in the form's
 * permissionHandlers. It then asks Android for the single permission with that code, so the result
 * can be routed back to the handler.
 */
package com.google.appinventor.components.runtime;

import android.support.v4.app.ActivityCompat;

import com.google.appinventor.components.runtime.util.Log;

class SinglePermissionRequestTask implements Runnable {
    final Form activity;
    final String permission;
    final PermissionResultHandler handler;
    final Form form;

    SinglePermissionRequestTask(Form form, String permission, PermissionResultHandler handler, Form activity) {
        this.form = form;
        this.permission = permission;
        this.handler = handler;
        this.activity = activity;
    }


    @Override
    public void run() {
        // Candidate codes start at 3 (i + 1). For example, if codes 3 and 4 are taken, the loop
        // stops with i = 4 and code 5 is used.
        int i = 2;
        // advance through the request codes until a free slot or the limit of 32 is reached
        while (this.form.permissionHandlers.get(i + 1) != null && i + 1 < 32) {
            i++;
        }
        // Reaching code 32 throws even when slot 32 itself is free, so 31 is the highest code ever
        // handed out.
        if (i + 1 == 32) {
            throw new IllegalStateException("分配授权请求序号失败");
        }
        Log.d("Form", "askPermission: permission = " + this.permission + " requestCode = " + (i + 1));
        this.form.permissionHandlers.put(i + 1, this.handler);
        // The request is made on the activity, while the handler is stored in form's map.
        ActivityCompat.requestPermissions(this.activity, new String[]{this.permission}, i + 1);
    }
}
