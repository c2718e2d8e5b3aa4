package com.google.appinventor.components.runtime;

import java.util.List;

/**
 * A Runnable that calls the AfterDownload method on the owning component.
 */
class AfterDownloadRunnable implements Runnable {
    final AfterDownloadTask owner;
    final List responseContent;

    /**
     * Constructs a new AfterDownloadRunnable.
     * 
     * @param owner the task holding the component reference
     * @param responseContent the list passed to AfterDownload
     */
    AfterDownloadRunnable(AfterDownloadTask owner, List responseContent) {
        this.owner = owner;
        this.responseContent = responseContent;
    }

    /**
     * Executes the AfterDownload notification on the component.
     */
    @Override
    public void run() {
        owner.component.AfterDownload(true, responseContent);
    }
}
