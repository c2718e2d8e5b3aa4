/*
 * On destruction, stops the location client's updates and then releases the client, in that order.
 */
package com.google.appinventor.components.runtime;

class GaodeDestroyListener  implements OnDestroyListener {
    final GaodeLocation location;

    GaodeDestroyListener(GaodeLocation location) {
        this.location = location;
    }

    @Override
    public void onDestroy() {
        this.location.locationClient.stopLocation();
        this.location.locationClient.onDestroy();
    }
}
