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
            web.performRequest(request, null, fileName, "PUT");
        } catch (PermissionException e) {
            web.form.dispatchPermissionDeniedEvent(web, "PutFile", e);
        } catch (FileUtil.FileException e) {
            web.reportError("PutFile", e.getErrorMessageNumber());
        } catch (RequestTimeoutException e) {
            web.reportError("PutFile", ErrorMessages.ERROR_WEB_REQUEST_TIMED_OUT, request.url);
        } catch (Exception e) {
            web.reportError("PutFile", ErrorMessages.ERROR_WEB_UNABLE_TO_SEND_FILE,
                    fileName, request.url + " : " + e.toString());
        }
    }
}
