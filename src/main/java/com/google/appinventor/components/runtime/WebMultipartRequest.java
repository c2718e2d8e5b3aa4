/*
 * Sends a multipart/form-data body by POST, or by PUT when isPost is false, when run on a worker.
 * Text fields from formFields are written first, then files from files; each entry is a two-item
 * list of name and value, or name and path. The response is either saved to a file or read as
 * text, then handed to the Web component's GotFile or GotText event on the UI thread. Failures
 * become a Web error event or a permission-denied event for functionName. Headers go through a
 * PrintWriter while file bytes go straight to the underlying stream, so the writer is flushed
 * around each raw write to keep the body in order.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.errors.RequestTimeoutException;
import com.google.appinventor.components.runtime.util.ErrorMessages;
import com.google.appinventor.components.runtime.util.FileUtil;
import com.google.appinventor.components.runtime.util.MediaUtil;
import com.google.appinventor.components.runtime.util.YailList;

import java.io.BufferedInputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URLConnection;

class WebMultipartRequest implements Runnable {
    final Web web;
    final Web.WebRequest request;
    final boolean isPost;
    final String charset;
    final YailList formFields;
    final String functionName;
    final YailList files;

    WebMultipartRequest(Web web, Web.WebRequest request, boolean isPost, String charset, YailList formFields, String functionName, YailList files) {
        this.web = web;
        this.request = request;
        this.isPost = isPost;
        this.charset = charset;
        this.formFields = formFields;
        this.functionName = functionName;
        this.files = files;
    }

    //多部份表單資料請求
    @Override
    public void run() {
        try {
            HttpURLConnection connection = Web.openConnection(this.request, this.isPost ? "POST" : "PUT");
            // A null connection ends the run with no event at all.
            if (connection != null) {
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                // The boundary is eight dashes plus the current time in hex; for example, time 255
                // gives --------ff, and each part then opens with two more dashes.
                String boundary = String.format("--------%s", Long.toHexString(System.currentTimeMillis()));
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                OutputStream outputStream = connection.getOutputStream();
                // Autoflush acts only on println, printf and format, not on append, so the
                // explicit flush calls below are still needed.
                PrintWriter printWriter = new PrintWriter(new OutputStreamWriter(outputStream, this.charset), true);
                try {
                    String name;
                    int i;
                    YailList yailList;
                    BufferedInputStream inputStream;

                    // Each form field becomes one part made of a Content-Disposition header, a
                    // blank line and the value, with every line ending in CRLF.
                    for (i = 0; i < this.formFields.size(); i++) {
                        Object field = this.formFields.getObject(i);
                        if (field instanceof YailList) {
                            yailList = (YailList) field;
                            if (yailList.size() == 2) {
                                printWriter.append("--").append(boundary).append("\r\n");
                                printWriter.append("Content-Disposition: form-data; name=\"").append(yailList.getString(0)).append("\"").append("\r\n");
                                printWriter.append("\r\n");
                                printWriter.append(yailList.getString(1)).append("\r\n");
                                continue;
                            }
                        }
                        // Any entry that is not a two-item list stops the request here; the
                        // finally block still disconnects, and no response event follows.
                        Web.dispatchError(this.web, this.functionName, ErrorMessages.ERROR_WEB_INVALID_LIST, new Object[]{"formFields"});
                        return;
                    }
                    // Flushes so the field text reaches the stream before any file bytes are
                    // written to it.
                    printWriter.flush();
                    for (i = 0; i < this.files.size(); i++) {
                        Object file = this.files.getObject(i);
                        if (file instanceof YailList) {
                            yailList = (YailList) file;
                            if (yailList.size() == 2) {
                                name = yailList.getString(0);
                                String path = yailList.getString(1);
                                // Only the part after the last slash is sent as the file name, so
                                // /sdcard/pics/cat.png becomes cat.png; a path without a slash is
                                // sent whole.
                                int lastIndexOf = path.lastIndexOf('/');
                                String fileName;
                                if (lastIndexOf >= 0) {
                                    fileName = path.substring(lastIndexOf + 1);
                                } else {
                                    fileName = path;
                                }
                                printWriter.append("--").append(boundary).append("\r\n");
                                printWriter.append("Content-Disposition: form-data; ").append("name=\"").append(name).append("\"; filename=\"").append(fileName).append("\"").append("\r\n");
                                // The type is guessed from the file name, and a name with no known
                                // type falls back to application/octet-stream.
                                String contentType = URLConnection.guessContentTypeFromName(fileName);
                                PrintWriter append = printWriter.append("Content-Type: ");
                                if (contentType == null) {
                                    contentType = "application/octet-stream";
                                }
                                append.append(contentType).append("\r\n");
                                printWriter.append("Content-Transfer-Encoding: binary").append("\r\n");
                                //放一行空白
                                printWriter.append("\r\n");
                                // Flushes the part headers before raw bytes go directly to
                                // outputStream.
                                printWriter.flush();
                                inputStream = null;
                                try {
                                    byte[] buffer = new byte[4096];
                                    // The file is copied in 4096-byte chunks until read returns
                                    // -1, and the finally block closes it even if the copy throws.
                                    inputStream = new BufferedInputStream(MediaUtil.openMedia(this.web.form, path));
                                    while (true) {
                                        int read = inputStream.read(buffer);
                                        if (read == -1) {
                                            break;
                                        }
                                        outputStream.write(buffer, 0, read);
                                    }
                                    outputStream.flush();
                                } finally {
                                    if (inputStream != null) {
                                        inputStream.close();
                                    }
                                }
                                // Ends this file part's data with CRLF before the next boundary.
                                printWriter.append("\r\n");
                                printWriter.flush();
                                continue;
                            }
                        }
                        Web.dispatchError(this.web, this.functionName, ErrorMessages.ERROR_WEB_INVALID_LIST, new Object[]{"files"});
                        return;
                    }
                    printWriter.append("\r\n").flush();
                    // The closing boundary carries two trailing dashes to mark the end of the
                    // body.
                    printWriter.append("--" + boundary + "--").append("\r\n");
                    // Closing the writer also closes the output stream, which finishes the body
                    // before the response code is read.
                    printWriter.close();
                    int responseCode = connection.getResponseCode();
                    String responseType = Web.getResponseType(connection);
                    web.processResponseHeaders(connection);
                    // With saveResponse set, the body is written to a file chosen from the
                    // request's file name and the response type, and the event gets the saved path
                    // instead of the text.
                    if (this.web.saveResponse) {
                        String savedFile = Web.saveResponseContent(connection, this.request.responseFileName, responseType);
                        this.web.form.runOnUiThread(new GotFileRunnable(this, responseCode, responseType, savedFile));
                    } else {
                        String responseContent = Web.getResponseContent(connection);
                        this.web.form.runOnUiThread(new GotTextRunnable(this, responseCode, responseType, responseContent));
                    }
                } finally {
                    connection.disconnect();
                }
            }

        } catch (PermissionException e) {
            // A permission error becomes a permission-denied event rather than an error, with the
            // exception message as the permission.
            web.form.dispatchPermissionDeniedEvent(this.web, this.functionName, e.getMessage());
        } catch (FileUtil.FileException e2) {
            Web.dispatchError(this.web, this.functionName, e2.getErrorMessageNumber(), new Object[0]);
        } catch (RequestTimeoutException e3) {
            // A timeout reports the request URL.
            Web.dispatchError(this.web, this.functionName, ErrorMessages.ERROR_WEB_REQUEST_TIMED_OUT, new Object[]{this.request.url});
        } catch (Exception e4) {
            // The specific exceptions above are caught first; this catch reports any other failure
            // with the URL and the exception text.
            Web.dispatchError(this.web, this.functionName, ErrorMessages.ERROR_WEB_UNABLE_TO_SEND_FILE, new Object[]{"{files}", this.request.url + " : " + e4.toString()});
        }
    }
}
