package com.google.appinventor.components.runtime;

interface BluetoothConnectionListener {

    /**
     * This method is called before the connection is disconnected.
     *
     * @param bluetooth The connection about to be disconnected
     */
    public void beforeDisconnect(BluetoothConnectionBase bluetooth);

    /**
     * This method is called after the connection is established.
     *
     * @param bluetooth The connection that has been established.
     */
    public void afterConnect(BluetoothConnectionBase bluetooth);
}
