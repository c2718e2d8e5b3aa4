/*
 * Delivers text read by the File component, firing GotBase64Text when the base64 flag is set and
 * GotText otherwise.
 */
package com.google.appinventor.components.runtime;

class FileGotTextTask implements Runnable {
    final File file;
    final boolean base64;
    final String text;

    FileGotTextTask(File file, boolean base64, String text) {
        this.file = file;
        this.base64 = base64;
        this.text = text;
    }

    @Override
    public void run() {
        if (this.base64) {
            file.GotBase64Text(this.text);
        } else {
            file.GotText(this.text);
        }
    }
}
