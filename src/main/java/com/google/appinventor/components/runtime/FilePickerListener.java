package com.google.appinventor.components.runtime;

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
    public boolean onResult(String s, int i, Bundle bundle) {
        // Only result -1 carries a selection. Any other code does nothing, but true is still
        // returned, so the result counts as handled.
        if (i == -1) {
            ArrayList<String> arraylist = new ArrayList<>();
            ArrayList<String> arraylist1 = new ArrayList<>();
            // A single-path result wins over a multi-path one. If neither key is present, both
            // lists stay empty and AfterChose still fires.
            if (bundle.containsKey("simpleListDialogselectedSinglePath")) {
                arraylist.add(bundle.getString("simpleListDialogselectedSingleLabel"));
                arraylist1.add(bundle.getString("simpleListDialogselectedSinglePath"));
            } else if (bundle.containsKey("simpleListDialogselectedPaths")) {
                arraylist.addAll(bundle.getStringArrayList("simpleListDialogselectedLabels"));
                arraylist1.addAll(bundle.getStringArrayList("simpleListDialogselectedPaths"));
            }
            // Labels and paths keep matching indexes and are delivered on the UI thread.
            this.picker.form.runOnUiThread(new FilePickResultRunnable(this, arraylist, arraylist1));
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
        filePickerDialog.show(picker.form, "PICK_DIALOG");
    }
}
