package com.google.appinventor.components.runtime;

/**
 * A Runnable that runs an FtpClient operation and passes its result to the UI thread
 * via a FtpResultRunnable.
 */
class FtpDirectoryCreateTask implements Runnable {
    final FtpClient client;
    final String path;

    /**
     * Constructor for FtpDirectoryCreateTask.
     * @param client the FtpClient instance
     * @param path the remote folder to create
     */
    FtpDirectoryCreateTask(FtpClient client, String path) {
        this.client = client;
        this.path = path;
    }

    @Override
    public void run() {
        boolean created = FtpClient.createDirectory(client, path);
        client.form.runOnUiThread(new FtpResultRunnable(this, created));
    }
}
