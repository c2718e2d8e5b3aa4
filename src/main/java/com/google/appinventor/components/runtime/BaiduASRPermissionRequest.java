/*
 * Bulk permission request that runs BaiduASR again once the permissions are granted.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.BulkPermissionRequest;

class BaiduASRPermissionRequest extends BulkPermissionRequest {
    final BaiduASR asr;

    BaiduASRPermissionRequest(BaiduASR asr, final Component component, final String methodName, final String... neededPermissions) {
        super(component, methodName, neededPermissions);
        this.asr = asr;
    }

    @Override
    public void onGranted() {
        // The static flag is set before Start is called, so Start sees the grant already recorded.
        BaiduASR.permissionsGranted = true;
        this.asr.Start();
    }
}
