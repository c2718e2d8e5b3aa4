/*
 * Computes the MD5 digest of the file at path and routes the result: a String digest goes to
 * CallbackRunnable on the UI thread, and anything else is reported as a FileMD5Async error.
 * CallbackRunnable receives the one-element result array rather than a copied value.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.ErrorMessages;
import com.google.appinventor.components.runtime.util.FileUtil;
import com.google.appinventor.components.runtime.util.IOUtils;
import com.google.appinventor.components.runtime.util.YailProcedure;

import java.io.InputStream;

class Md5ComputeTask implements Runnable {
    final File file;
    final String path;
    final YailProcedure procedure;

    Md5ComputeTask(File file, String path, YailProcedure procedure) {
        this.file = file;
        this.path = path;
        this.procedure = procedure;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The slot holds either the digest String or the caught exception, and the instanceof test
        // below tells them apart.
        Object[] resultHolder = new Object[1];
        InputStream inputStream = null;
        try {
            try {
                inputStream = FileUtil.openInputStream(this.file.form, this.path);
                resultHolder[0] = IOUtils.digest("MD5", inputStream);
                // The stream is closed here on success and in the catch on failure; close errors
                // are ignored in both places.
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            } catch (Exception e2) {
                resultHolder[0] = e2;
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e3) {
                    }
                }
            }
        } catch (Throwable th) {
            // Only throwables that are not Exceptions reach this point; the stream is closed and
            // the throwable rethrown, so no error event is dispatched.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e4) {
                }
            }
            throw th;
        }
        if (resultHolder[0] instanceof String) {
            this.file.form.runOnUiThread(new CallbackRunnable(this, resultHolder));
        } else {
            // This branch is reached when the slot holds the caught exception; its message is
            // appended to a fixed prefix.
            this.file.dispatchError("FileMD5Async", ErrorMessages.ERROR_WITH_MESSAGE,
                    new Object[]{"计算文件 MD5 失败：" + ((Exception) resultHolder[0]).getMessage()});
        }
    }
}
