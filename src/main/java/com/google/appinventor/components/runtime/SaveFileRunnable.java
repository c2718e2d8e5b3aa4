/*
 * Writes a byte array to a path resolved against the form, first creating the file and its parent
 * directories if it is missing. The append flag chooses between appending and overwriting. Success
 * posts SaveFileSuccessRunnable to the UI thread. A failure to create or to write is reported
 * through the owner with the function name and the absolute path.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.ErrorMessages;
import com.google.appinventor.components.runtime.util.FileUtil;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

class SaveFileRunnable implements Runnable {
    final File owner;
    final String path;
    final String functionName;
    final boolean append;
    final byte[] data;

    SaveFileRunnable(File owner, String path, String functionName, boolean append, byte[] data) {
        this.owner = owner;
        this.path = path;
        this.functionName = functionName;
        this.append = append;
        this.data = data;
    }

    public void run() {
        String absolutePath = FileUtil.toAbsolutePath(this.owner.form, this.path);
        java.io.File file = new java.io.File(absolutePath);
        if (!file.exists()) {
            try {
                // The mkdirs result isn't checked. If the directories can't be made, createNewFile
                // throws IOException, which becomes the cannot-create error.
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (IOException e) {
                this.owner.dispatchError(this.functionName, ErrorMessages.ERROR_CANNOT_CREATE_FILE, new Object[]{absolutePath});
                return;
            }
        }

        // With append false an existing file is truncated; with true the bytes are added at its
        // end.
        try (FileOutputStream fileStream = new FileOutputStream(file, this.append)) {
            BufferedOutputStream bufferedStream = new BufferedOutputStream(fileStream);
            bufferedStream.write(this.data);
            bufferedStream.flush();
            fileStream.close();
            // Reached only after write and flush return without an IOException.
            this.owner.form.runOnUiThread(new SaveFileSuccessRunnable(this));
        } catch (IOException e) {
            this.owner.dispatchError(this.functionName, ErrorMessages.ERROR_CANNOT_SAVE_FILE, new Object[]{absolutePath});
        }

    }
}
