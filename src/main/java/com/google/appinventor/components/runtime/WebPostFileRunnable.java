/*
 * Posts a single file to the request's URL when run on a worker, by calling Web.performRequest
 * with the path and POST. Each failure becomes an event tagged PostFile: a permission error
 * becomes a permission-denied event and a file error keeps its own message number. A timeout
 * reports the URL, and any other exception reports the path, the URL and the exception text.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.errors.RequestTimeoutException;
import com.google.appinventor.components.runtime.util.ErrorMessages;
import com.google.appinventor.components.runtime.util.FileUtil;

class WebPostFileRunnable implements Runnable {
  final Web web;
    final Web.WebRequest request;
  final String path;

  WebPostFileRunnable(Web web, Web.WebRequest request, String path) {
    this.web = web;
    this.request = request;
    this.path = path;
  }

  @Override
  public void run() {
    try {
      Web.performRequest(this.web, this.request, null, this.path, "POST");
    } catch (PermissionException e) {
      this.web.form.dispatchPermissionDeniedEvent(this.web, "PostFile", e.getMessage());
    } catch (FileUtil.FileException e2) {
      Web.dispatchError(this.web, "PostFile", e2.getErrorMessageNumber(), new Object[0]);
    } catch (RequestTimeoutException e3) {
      Web.dispatchError(this.web, "PostFile", ErrorMessages.ERROR_WEB_REQUEST_TIMED_OUT, new Object[]{this.request.url});
    } catch (Exception e4) {
      Web.dispatchError(this.web, "PostFile", ErrorMessages.ERROR_WEB_UNABLE_TO_SEND_FILE, new Object[]{this.path, this.request.url + " : " + e4.toString()});
    }
  }
}
