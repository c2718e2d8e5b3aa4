/*
 * Runs a GET for the Web component and turns each failure into an event for the Get block. A
 * missing permission becomes a permission-denied event. A file error, a timeout or any other
 * exception becomes an error event with a matching message number.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.errors.RequestTimeoutException;
import com.google.appinventor.components.runtime.util.ErrorMessages;
import com.google.appinventor.components.runtime.util.FileUtil;

class WebGetTask implements Runnable {

    final Web owner;

    final Web.WebRequest request;

    WebGetTask(Web web, Web.WebRequest request) {
        owner = web;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            Web.performRequest(owner, request, null, null, "GET");
        }
        catch(PermissionException e) {
            // The exception's message is passed as the permission name.
            owner.form.dispatchPermissionDeniedEvent(owner, "Get", e.getMessage());
        }
        catch(FileUtil.FileException e) {
            // File errors carry their own message number and add no arguments.
            Web.dispatchError(owner, "Get", e.getErrorMessageNumber(), new Object[0]);
        }
        catch(RequestTimeoutException e) {
            // The timeout message takes the request URL as its only argument.
            Web.dispatchError(owner, "Get", ErrorMessages.ERROR_WEB_REQUEST_TIMED_OUT, new Object[] {
                request.url
            });
        }
        catch(Exception exception) {
            // Any other exception is reported with its text appended to the URL.
            Web.dispatchError(owner, "Get", ErrorMessages.ERROR_WEB_UNABLE_TO_GET, new Object[] {
                request.url + " : " + exception.toString()
            });
        }
    }
}
