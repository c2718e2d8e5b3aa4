package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * Delivers the result of the WebViewer's file chooser activity to whichever pending web file
 * callback is set. Each callback is cleared after it is called, so it receives at most one value.
 */
class FileChooserResultListener implements ActivityResultListener{
    final WebChromeClientImpl chooser;

    FileChooserResultListener(WebChromeClientImpl chooser) {
        this.chooser = chooser;
    }

    @Override
    public void resultReturned(int requestCode, int resultCode, Intent intent) {
        // Results with any other request code belong to other activities and are ignored.
        if (chooser.fileChooserRequestCode == requestCode){
            // A cancel or any non-OK result sends null to both pending callbacks. This lets the
            // page's chooser finish instead of waiting.
            if (resultCode != Activity.RESULT_OK) {
                if (chooser.viewer.fileCallback != null) {
                    chooser.viewer.fileCallback.onReceiveValue(null);
                    chooser.viewer.fileCallback = null;
                }
                if (chooser.viewer.filesCallback != null) {
                    chooser.viewer.filesCallback.onReceiveValue(null);
                    chooser.viewer.filesCallback = null;
                }
                return;
            }

            // Below Lollipop only the single-Uri callback is used. From Lollipop on only the
            // Uri-array callback is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // For versions of Android before Lollipop the request could only be
                // a single file.
                if (chooser.viewer.fileCallback != null) {
                    // A missing intent gives a null Uri.
                    Uri result = intent != null && resultCode == Activity.RESULT_OK
                            ? intent.getData() : null;

                    chooser.viewer.fileCallback.onReceiveValue(result);
                    chooser.viewer.fileCallback = null;
                }
            } else {
                // On Lollipop or later we have to check to see if the file chooser
                // is asking for one file or potential multiple files.
                if (chooser.viewer.filesCallback != null) {
                    // Stays null when there is no intent, or when the intent has neither a data
                    // string nor clip data.
                    Uri[] results = null;
                    if (intent != null) {
                        // A data string means a single file and is preferred over clip data. For
                        // example, a chooser that returns one file yields a one-element array.
                        String dataString = intent.getDataString();
                        if (dataString != null) {
                            results = new Uri[] { Uri.parse(dataString) };
                        } else {
                            ClipData clipData = intent.getClipData();
                            if (clipData != null) {
                                // For a multiple selection, the array has one slot per clip item,
                                // in clip order. Three picked files give a three-element array.
                                results = new Uri[clipData.getItemCount()];
                                for (int i = 0; i < clipData.getItemCount(); i++) {
                                    results[i] = clipData.getItemAt(i).getUri();
                                }
                            }
                        }
                    }
                    chooser.viewer.filesCallback.onReceiveValue(results);
                    chooser.viewer.filesCallback = null;
                }
            }
        }
    }
}
