// Stand-in for the Tencent X5 browser engine's resource request (the engine is not served).
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;
import java.util.Map;

/** A request that a page makes for one of its resources. */
public interface WebResourceRequest {
  Uri getUrl();

  String getMethod();

  Map<String, String> getRequestHeaders();
}
