/*
 * Performs an HTTP DELETE for the stored request through Web.performRequest, and maps each failure
 * type to a Delete event: permission denied, a file error number, a timeout with the URL, or a
 * generic delete error.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.errors.RequestTimeoutException;
import com.google.appinventor.components.runtime.util.ErrorMessages;
import com.google.appinventor.components.runtime.util.FileUtil;

class WebDeleteTask implements Runnable {
    final Web web;
    final Web.WebRequest request;

    WebDeleteTask(Web web, Web.WebRequest request) {
        this.web = web;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            Web.performRequest(this.web, this.request, null, null, "DELETE");
        } catch (PermissionException e) {
            // The PermissionException itself is passed along, so the event carries the permission
            // the exception names.
            web.form.dispatchPermissionDeniedEvent(this.web, "Delete", e);
        } catch (FileUtil.FileException e2) {
            Web.dispatchError(this.web, "Delete", e2.getErrorMessageNumber(), new Object[0]);
        } catch (RequestTimeoutException e3) {
            Web.dispatchError(this.web, "Delete", ErrorMessages.ERROR_WEB_REQUEST_TIMED_OUT, new Object[]{this.request.url});
        } catch (Exception e4) {
            Web.dispatchError(this.web, "Delete", ErrorMessages.ERROR_WEB_UNABLE_TO_DELETE, new Object[]{this.request.url + " : " + e4.toString()});
        }
    }
}
