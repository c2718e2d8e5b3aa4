/*
 * Shows a file-picker dialog and turns its result into an AfterChose event on the owning
 * FilePicker. showListItemDialog builds the dialog with this listener attached, registers it as a
 * popup and shows it. onResult later reads either one selected path or a list of paths from the
 * result bundle, and posts the labels and paths to the UI thread through FilePickResultRunnable.
 */
package com.google.appinventor.components.runtime;

import android.content.DialogInterface;
import android.os.Bundle;

import com.github.isabsent.filepicker.SimpleFilePickerDialog;

import java.util.ArrayList;

/**
 * 文件选择回调监听器
 */
class FilePickerListener implements SimpleFilePickerDialog.InteractionListener {
    final FilePicker picker;

    FilePickerListener(FilePicker filePicker) {
        this.picker = filePicker;
    }

    @Override
    public boolean onResult(String dialogTag, int which, Bundle extras) {
        // Only BUTTON_POSITIVE carries a selection. Any other code does nothing, but true is still
        // returned, so the result counts as handled.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ArrayList<String> labels = new ArrayList<>();
            ArrayList<String> paths = new ArrayList<>();
            // A single selection is checked first. If the bundle has neither key, both lists stay
            // empty and AfterChose still fires, with two empty lists.
            if (extras.containsKey(SimpleFilePickerDialog.SELECTED_SINGLE_PATH)) {
                labels.add(extras.getString(SimpleFilePickerDialog.SELECTED_SINGLE_LABEL));
                paths.add(extras.getString(SimpleFilePickerDialog.SELECTED_SINGLE_PATH));
            } else if (extras.containsKey(SimpleFilePickerDialog.SELECTED_PATHS)) {
                labels.addAll(extras.getStringArrayList(SimpleFilePickerDialog.SELECTED_LABELS));
                paths.addAll(extras.getStringArrayList(SimpleFilePickerDialog.SELECTED_PATHS));
            }
            this.picker.form.runOnUiThread(new FilePickResultRunnable(this, labels, paths));
        }
        return true;
    }

    public void showListItemDialog(String resultRequestKey, String path, SimpleFilePickerDialog.CompositeMode mode, String filter) {
        SimpleFilePickerDialog filePickerDialog =
                SimpleFilePickerDialog.build(path, mode)
                        .title(resultRequestKey)
                        .emptyText("这是一个空目录")
                        .filterable(picker.filterEnabled, true)
                        .setInteractionListener(this);

        Form.addPopup(filePickerDialog);
        // Every dialog shown here uses this fixed tag; onResult receives it as dialogTag but does
        // not check it.
        filePickerDialog.show(picker.form, "PICK_DIALOG");
    }
}
