package com.google.appinventor.components.runtime;

/**
 * A Runnable that runs an FtpClient operation and passes its result to the UI thread
 * via a FtpResultRunnable.
 */
class FtpRunnable implements Runnable {
    final FtpClient client;
    final String connectionId;

    /**
     * Constructor for FtpRunnable.
     * @param client the FtpClient instance
     * @param connectionId the argument passed to the client operation
     */
    FtpRunnable(FtpClient client, String connectionId) {
        this.client = client;
        this.connectionId = connectionId;
    }

    @Override
    public void run() {
        boolean disconnected = FtpClient.createDirectory(client, connectionId);
        client.form.runOnUiThread(new FtpResultRunnable(this, disconnected));
    }
}
