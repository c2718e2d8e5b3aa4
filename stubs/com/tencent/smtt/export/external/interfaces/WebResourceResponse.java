// Stand-in for the Tencent X5 browser engine's resource response (the engine is not served).
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

/** The answer to a page's resource request, given instead of the engine's own. */
public class WebResourceResponse {
  private final String mimeType;
  private final String encoding;
  private final InputStream data;

  public WebResourceResponse(String mimeType, String encoding, InputStream data) {
    this.mimeType = mimeType;
    this.encoding = encoding;
    this.data = data;
  }

  public String getMimeType() {
    return mimeType;
  }

  public String getEncoding() {
    return encoding;
  }

  public InputStream getData() {
    return data;
  }
}
