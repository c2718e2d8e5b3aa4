// Stand-in for the Tencent QQ sign-in SDK (not served): told how an open-platform request ended.
package com.tencent.tauth;

import com.tencent.open.utils.HttpUtils;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/** Each request ends in exactly one of these calls, made on the request's own thread. */
public interface IRequestListener {
  void onComplete(JSONObject response);

  void onIOException(IOException e);

  void onMalformedURLException(MalformedURLException e);

  void onJSONException(JSONException e);

  void onConnectTimeoutException(ConnectTimeoutException e);

  void onSocketTimeoutException(SocketTimeoutException e);

  void onNetworkUnavailableException(HttpUtils.NetworkUnavailableException e);

  void onHttpStatusException(HttpUtils.HttpStatusException e);

  void onUnknowException(Exception e);
}
