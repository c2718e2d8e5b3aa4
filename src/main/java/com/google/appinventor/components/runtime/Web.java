package com.google.appinventor.components.runtime;

import android.Manifest;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.errors.RequestTimeoutException;
import com.google.appinventor.components.runtime.util.ErrorMessages;
import com.google.appinventor.components.runtime.util.FileUtil;
import com.google.appinventor.components.runtime.util.IOUtils;
import com.google.appinventor.components.runtime.util.MediaUtil;
import com.google.appinventor.components.runtime.util.YailList;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends HTTP requests to the address in Url: get, post and put of text, files and multipart forms,
 * and delete. Each request runs on its own thread; its answer comes back on the main thread as
 * GotText, or as GotFile when SaveResponse is set.
 */
public class Web extends AndroidNonvisibleComponent {
  private static final String READ_PERMISSION = Manifest.permission.READ_EXTERNAL_STORAGE;

  // Set once READ_EXTERNAL_STORAGE is granted, so no Web asks for it again.
  static boolean haveReadPermission;

  private String url = "";
  private int timeout;
  boolean saveResponse;
  private String responseFileName = "";
  private YailList responseHeaders = YailList.makeEmptyList();

  public Web(ComponentContainer container) {
    super(container.$form());
  }

  /**
   * What a request needs of the component, taken when it starts: later changes to the properties
   * don't touch a request that is running.
   */
  static class WebRequest {
    final String url;
    final URL urlObject;
    final String responseFileName;
    final int timeout;

    WebRequest(String url, String responseFileName, int timeout) throws MalformedURLException {
      this.url = url;
      this.urlObject = new URL(url);
      this.responseFileName = responseFileName;
      this.timeout = timeout;
    }
  }

  @SimpleProperty
  public String Url() {
    return url;
  }

  @DesignerProperty(editorType = "string", defaultValue = "")
  @SimpleProperty
  public void Url(String url) {
    this.url = url;
  }

  @SimpleProperty
  public int Timeout() {
    return timeout;
  }

  /**
   * Milliseconds to wait for the connection and for each read; 0 waits for ever.
   */
  @DesignerProperty(editorType = "non_negative_integer", defaultValue = "0")
  @SimpleProperty
  public void Timeout(int timeout) {
    this.timeout = timeout;
  }

  @SimpleProperty
  public boolean SaveResponse() {
    return saveResponse;
  }

  @DesignerProperty(editorType = "boolean", defaultValue = "False")
  @SimpleProperty
  public void SaveResponse(boolean saveResponse) {
    this.saveResponse = saveResponse;
  }

  @SimpleProperty
  public String ResponseFileName() {
    return responseFileName;
  }

  /**
   * Where a saved response goes; empty gives a new file in the app's Web folder.
   */
  @DesignerProperty(editorType = "string", defaultValue = "")
  @SimpleProperty
  public void ResponseFileName(String responseFileName) {
    this.responseFileName = responseFileName;
  }

  /**
   * The headers of the last answer, as a list of [name, value] pairs.
   */
  @SimpleProperty
  public YailList ResponseHeaders() {
    return responseHeaders;
  }

  @SimpleFunction
  public void Get() {
    WebRequest request = buildRequest("Get");
    if (request != null) {
      new Thread(new WebGetTask(this, request)).start();
    }
  }

  @SimpleFunction
  public void Delete() {
    WebRequest request = buildRequest("Delete");
    if (request != null) {
      new Thread(new WebDeleteTask(this, request)).start();
    }
  }

  @SimpleFunction
  public void PostText(String text) {
    sendText(text, "UTF-8", "PostText", "POST");
  }

  @SimpleFunction
  public void PostTextWithEncoding(String text, String encoding) {
    sendText(text, encoding, "PostTextWithEncoding", "POST");
  }

  @SimpleFunction
  public void PutText(String text) {
    sendText(text, "UTF-8", "PutText", "PUT");
  }

  private void sendText(String text, String encoding, String functionName, String method) {
    WebRequest request = buildRequest(functionName);
    if (request != null) {
      new Thread(new WebUploadTask(this, encoding, text, functionName, request, method)).start();
    }
  }

  /**
   * A file on the device's storage needs READ_EXTERNAL_STORAGE: it is asked for first.
   */
  @SimpleFunction
  public void PostFile(String path) {
    if (!haveReadPermission && MediaUtil.isExternalFile(path) && form.isDeniedPermission(READ_PERMISSION)) {
      form.askPermission(READ_PERMISSION, new PostFilePermissionHandler(this, path));
      return;
    }
    WebRequest request = buildRequest("PostFile");
    if (request != null) {
      new Thread(new WebPostFileRunnable(this, request, path)).start();
    }
  }

  @SimpleFunction
  public void PutFile(String path) {
    WebRequest request = buildRequest("PutFile");
    if (request != null) {
      new Thread(new PutFileTask(this, request, path)).start();
    }
  }

  /**
   * Posts a multipart/form-data body: formFields and files are lists of [name, value] and
   * [name, path] pairs.
   */
  @SimpleFunction
  public void PostMultipart(YailList formFields, YailList files) {
    multipart(true, formFields, files, "PostMultipart");
  }

  @SimpleFunction
  public void PutMultipart(YailList formFields, YailList files) {
    multipart(false, formFields, files, "PutMultipart");
  }

  private void multipart(boolean isPost, YailList formFields, YailList files, String functionName) {
    if (!haveReadPermission && namesExternalFile(files) && form.isDeniedPermission(READ_PERMISSION)) {
      form.askPermission(READ_PERMISSION,
          new WebPermissionHandler(this, isPost, formFields, files, "UTF-8", functionName));
      return;
    }
    performRequest(isPost, formFields, files, "UTF-8");
  }

  private static boolean namesExternalFile(YailList files) {
    for (Object item : files.toArray()) {
      if (item instanceof YailList && ((YailList) item).size() == 2
          && MediaUtil.isExternalFile(((YailList) item).getString(1))) {
        return true;
      }
    }
    return false;
  }

  void performRequest(boolean isPost, YailList formFields, YailList files, String charset) {
    String functionName = isPost ? "PostMultipart" : "PutMultipart";
    WebRequest request = buildRequest(functionName);
    if (request != null) {
      new Thread(new WebMultipartRequest(this, request, isPost, charset, formFields, functionName, files)).start();
    }
  }

  private WebRequest buildRequest(String functionName) {
    try {
      return new WebRequest(url, responseFileName, timeout);
    } catch (MalformedURLException e) {
      form.dispatchErrorOccurredEvent(this, functionName, ErrorMessages.ERROR_WEB_MALFORMED_URL, url);
      return null;
    }
  }

  @SimpleEvent
  public void GotText(String url, int responseCode, String responseType, String responseContent) {
    EventDispatcher.dispatchEvent(this, "GotText", url, responseCode, responseType, responseContent);
  }

  @SimpleEvent
  public void GotFile(String url, int responseCode, String responseType, String fileName) {
    EventDispatcher.dispatchEvent(this, "GotFile", url, responseCode, responseType, fileName);
  }

  /**
   * A request got no answer within Timeout; its function also reports the error.
   */
  @SimpleEvent
  public void TimedOut(String url) {
    EventDispatcher.dispatchEvent(this, "TimedOut", url);
  }

  static void dispatchError(Web web, String functionName, int errorNumber, Object... args) {
    web.form.dispatchErrorOccurredEvent(web, functionName, errorNumber, args);
  }

  static HttpURLConnection openConnection(WebRequest request, String method) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) request.urlObject.openConnection();
    connection.setConnectTimeout(request.timeout);
    connection.setReadTimeout(request.timeout);
    connection.setRequestMethod(method);
    return connection;
  }

  /**
   * Sends the request with postData or the file at postFile as its body (or none), and posts its
   * answer to the main thread. A request past its timeout raises TimedOut and throws.
   */
  static void performRequest(Web web, WebRequest request, byte[] postData, String postFile, String method)
      throws IOException {
    if (postFile != null && !haveReadPermission && MediaUtil.isExternalFile(postFile)
        && web.form.isDeniedPermission(READ_PERMISSION)) {
      throw new PermissionException(READ_PERMISSION);
    }
    HttpURLConnection connection = openConnection(request, method);
    try {
      if (postData != null) {
        connection.setDoOutput(true);
        connection.setFixedLengthStreamingMode(postData.length);
        try (OutputStream out = connection.getOutputStream()) {
          out.write(postData);
        }
      } else if (postFile != null) {
        try (InputStream in = MediaUtil.openMedia(web.form, postFile)) {
          connection.setDoOutput(true);
          connection.setChunkedStreamingMode(0);
          try (OutputStream out = connection.getOutputStream()) {
            out.write(IOUtils.readStreamClosed(in));
          }
        }
      }
      int responseCode = connection.getResponseCode();
      String responseType = getResponseType(connection);
      web.processResponseHeaders(connection);
      if (web.saveResponse) {
        String fileName = saveResponseContent(connection, request.responseFileName, responseType);
        web.form.runOnUiThread(new GotFileTask(web, request, responseCode, responseType, fileName));
      } else {
        String responseContent = getResponseContent(connection);
        web.form.runOnUiThread(new WebGotTextRunnable(web, request, responseCode, responseType, responseContent));
      }
    } catch (SocketTimeoutException e) {
      web.form.runOnUiThread(new WebTimeoutTask(web, request));
      throw new RequestTimeoutException();
    } finally {
      connection.disconnect();
    }
  }

  static String getResponseType(HttpURLConnection connection) {
    String type = connection.getContentType();
    return type == null ? "" : type;
  }

  void processResponseHeaders(HttpURLConnection connection) {
    List<YailList> headers = new ArrayList<>();
    for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
      if (header.getKey() != null) {
        headers.add(YailList.makeList(new Object[] {header.getKey(), String.join(", ", header.getValue())}));
      }
    }
    responseHeaders = YailList.makeList(headers);
  }

  /**
   * The answer's body as text, in the charset its type names (UTF-8 when none); an error status
   * gives the error body.
   */
  static String getResponseContent(HttpURLConnection connection) throws IOException {
    String charset = "UTF-8";
    String type = getResponseType(connection);
    int at = type.toLowerCase().indexOf("charset=");
    if (at >= 0) {
      charset = type.substring(at + 8).split(";")[0].trim().replace("\"", "");
    }
    InputStream in = responseStream(connection);
    return in == null ? "" : new String(IOUtils.readStreamClosed(in), charset);
  }

  /**
   * Saves the answer's body to responseFileName (a path, or a name in the app's files folder), or
   * when that is empty to a new file in the app's Web folder; returns the file's path.
   */
  static String saveResponseContent(HttpURLConnection connection, String responseFileName, String responseType)
      throws IOException {
    Form form = Form.getActiveForm();
    File file;
    try {
      if (responseFileName == null || responseFileName.isEmpty()) {
        File dir = new File(form.getFilesDir(), "Web");
        dir.mkdirs();
        file = File.createTempFile("download", "", dir);
      } else {
        file = new File(FileUtil.toAbsolutePath(form, responseFileName));
        if (file.getParentFile() != null) {
          file.getParentFile().mkdirs();
        }
      }
    } catch (IOException e) {
      throw new FileUtil.FileException(ErrorMessages.ERROR_CANNOT_WRITE_TO_FILE);
    }
    try (InputStream in = responseStream(connection)) {
      OutputStream out;
      try {
        out = new FileOutputStream(file);
      } catch (FileNotFoundException e) {
        throw new FileUtil.FileException(ErrorMessages.ERROR_CANNOT_WRITE_TO_FILE);
      }
      try (OutputStream fileOut = out) {
        if (in != null) {
          fileOut.write(IOUtils.readStreamClosed(in));
        }
      }
    }
    return file.getAbsolutePath();
  }

  private static InputStream responseStream(HttpURLConnection connection) throws IOException {
    return connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
  }
}
