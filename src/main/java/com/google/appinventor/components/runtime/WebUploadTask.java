/*
 * Encodes text and sends it as the body of a web request on whatever thread runs this. The content
 * is converted to bytes with the given character set, or UTF-8 when none is set, and passed to
 * Web.performRequest with the stored method. Each failure becomes a Web error or a
 * permission-denied event tagged with the calling function's name.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.errors.RequestTimeoutException;
import com.google.appinventor.components.runtime.util.ErrorMessages;
import com.google.appinventor.components.runtime.util.FileUtil;

import java.io.UnsupportedEncodingException;

class WebUploadTask implements Runnable {
    final Web web;
    final String encoding;
    final String content;
    final String functionName;
    final Web.WebRequest request;
    final String method;


    WebUploadTask(Web web, String encoding, String content, String functionName, Web.WebRequest request, String method) {
        this.web = web;
        this.encoding = encoding;
        this.content = content;
        this.functionName = functionName;
        this.request = request;
        this.method = method;
    }

    @Override
    public void run() {
        byte[] bytes;
        try {
            if (this.encoding != null && this.encoding.length() != 0) {
                bytes = this.content.getBytes(this.encoding);
            } else {
                bytes = this.content.getBytes("UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
           Web.dispatchError(web, this.functionName, ErrorMessages.ERROR_WEB_UNSUPPORTED_ENCODING, new Object[]{this.encoding});
            // Returning here means no request is sent when the encoding name is unknown.
            return;
        }

        try {
            Web.performRequest(web, this.request, bytes, null, this.method);
        } catch (PermissionException e) {
            web.form.dispatchPermissionDeniedEvent(web, this.functionName, e);
        } catch (FileUtil.FileException e) {
            // File errors carry their own message number and no arguments.
            Web.dispatchError(web, this.functionName, e.getErrorMessageNumber(), new Object[0]);
        } catch (RequestTimeoutException e) {
            Web.dispatchError(web, this.functionName, ErrorMessages.ERROR_WEB_REQUEST_TIMED_OUT, new Object[]{this.request.url});
        } catch (Exception e) {
            // Any other exception reports the content and the URL, with the exception text
            // appended after a colon.
            Web.dispatchError(web, this.functionName, ErrorMessages.ERROR_WEB_UNABLE_TO_SEND_TEXT, new Object[]{this.content, this.request.url + " : " + e.toString()});
        }

    }
}
