package com.google.appinventor.components.runtime;

/**
 * After the storage permission answer, retries the write or reports the denial.
 */
class FileWritePermissionHandler2 implements PermissionResultHandler {

    final String content;

    final String fileName;

    final boolean append;

    final String functionName;

    final File owner;

    FileWritePermissionHandler2(File file1, String s, String s1, boolean flag, String s2) {
        owner = file1;
        fileName = s;
        content = s1;
        append = flag;
        functionName = s2;
    }

    @Override
    public void HandlePermissionResponse(String s, boolean flag) {
        if(flag) {
            // The flag is static, so later writes skip the request.
            File.haveWritePermission = true;
            // Retries with the same file name, content, append flag and function name.
            File.writeText(owner, fileName, content, append, functionName);
            return;
        } else {
            // The denial is reported under the function that asked.
            owner.form.dispatchPermissionDeniedEvent(owner, functionName, "android.permission.WRITE_EXTERNAL_STORAGE");
            return;
        }
    }
}
