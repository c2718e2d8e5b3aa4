/*
 * When run, shows a two-button dialog on the stored form, using the stored title and message, and
 * wires in a PackageInstallTask built from this task.
 */
package com.google.appinventor.components.runtime;

public final class ShowRetryDialogTask implements Runnable {
    final Form form;
    final String title;
    final String label;
    final String message;

    public ShowRetryDialogTask(Form form, String title, String message, String label) {
        this.form = form;
        this.title = title;
        this.message = message;
        this.label = label;
    }

    @Override
    public void run() {
        // Both button captions are fixed strings; the first callback slot is null, and the second
        // receives a PackageInstallTask that holds a reference to this task.
        Notifier.twoButtonDialog(this.form,
                this.message,
                this.title,
                "知道了",
                "重试",
                false,
                null,
                new PackageInstallTask(this),
                null);
    }
}
