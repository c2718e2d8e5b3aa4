/*
 * Sends a file by HTTP PUT when run, and turns each kind of failure into its own error event on
 * the Web component.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.errors.RequestTimeoutException;
import com.google.appinventor.components.runtime.util.ErrorMessages;
import com.google.appinventor.components.runtime.util.FileUtil;

class PutFileTask implements Runnable{
    final Web web;
    final Web.WebRequest request;
    final String fileName;


    PutFileTask(Web web, Web.WebRequest request, String fileName) {
        this.web = web;
        this.request = request;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        try {
            // The file is sent by name and the data argument is null, so the request body comes
            // from the file.
            Web.performRequest(web, request, null, fileName, "PUT");
        } catch (PermissionException e) {
            web.form.dispatchPermissionDeniedEvent(web, "PutFile", e);
        } catch (FileUtil.FileException e) {
            // Uses the error number carried by the file exception.
            Web.dispatchError(web, "PutFile", e.getErrorMessageNumber());
        } catch (RequestTimeoutException e) {
            // Reports the timeout together with the request URL.
            Web.dispatchError(web, "PutFile", ErrorMessages.ERROR_WEB_REQUEST_TIMED_OUT, request.url);
        } catch (Exception e) {
            // The fallback for any other failure. It includes the file name, the URL and the
            // exception text.
            Web.dispatchError(web, "PutFile", ErrorMessages.ERROR_WEB_UNABLE_TO_SEND_FILE,
                    fileName, request.url + " : " + e.toString());
        }
    }
}
