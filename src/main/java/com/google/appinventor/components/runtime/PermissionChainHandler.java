/*
 * Asks for a series of permissions one at a time and reports once at the end. It reports a grant
 * only when none of them were refused, and otherwise passes the full list of refusals.
 */
package com.google.appinventor.components.runtime;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class PermissionChainHandler implements PermissionResultHandler {
    final PermissionRequestTask chain;
    /**
     * Yields the permissions that still have to be asked, and is consumed as the chain moves on.
     */
    final Iterator permissions;
    /**
     * Collects each refused permission in the order its response arrived.
     */
    final List denied;

    PermissionChainHandler(PermissionRequestTask chain, Iterator permissions) {
        this.chain = chain;
        this.permissions = permissions;
        this.denied = new ArrayList();
    }

    @Override
    public void HandlePermissionResponse(String permission, boolean granted) {
        if (!granted) {
            denied.add(permission);
        }
        if (permissions.hasNext()) {
            // Reuses this handler, so the denied list carries over to the next response.
            chain.form.askPermission((String)permissions.next(), this);
        } else if (denied.size() == 0) {
            // Suppose A's response is denied and the iterator still yields B. B is then asked
            // next, and once B is granted the else branch calls onDenied with [A].
            chain.request.onGranted();
        } else {
            chain.request.onDenied(
                    (String[])denied.toArray(new String[0])
            );
        }
    }
}
