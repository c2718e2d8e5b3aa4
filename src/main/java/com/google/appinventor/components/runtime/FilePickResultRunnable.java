/*
 * Carries the labels and paths taken from a file-picker result. When run, it turns both into
 * YailLists and fires the picker's AfterChose event with them.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.YailList;

import java.util.ArrayList;

class FilePickResultRunnable implements Runnable {
    final FilePickerListener owner;
    final ArrayList labels;
    final ArrayList paths;

    FilePickResultRunnable(FilePickerListener owner, ArrayList labels, ArrayList paths) {
        this.owner = owner;
        this.labels = labels;
        this.paths = paths;
    }

    @Override
    public void run() {
        this.owner.picker.AfterChose(YailList.makeList(this.labels), YailList.makeList(this.paths));
    }
}
