// Stand-in for the Tencent QQ sign-in SDK (not served). There is no QQ app to sign in through, so
// login signs in a stand-in user at once; open-platform requests go over HTTP to graph.qq.com, which
// tests reach on loopback through the JVM's http proxy setting.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import com.tencent.open.utils.HttpUtils;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/** A session of the QQ open platform for one app id. */
public class Tencent {
  private static final String GRAPH_URL = "http://graph.qq.com/";
  private final String appId;
  private String openId;
  private String accessToken;

  private Tencent(String appId) {
    this.appId = appId;
  }

  public static Tencent createInstance(String appId, Context context) {
    return new Tencent(appId);
  }

  public int login(Activity activity, String scope, IUiListener listener) {
    // Unlike the SDK, no QQ app or web page is shown: openid and token are name-based UUIDs
    // derived from the app id, so every login for one app id gives the same pair.
    openId = UUID.nameUUIDFromBytes(("openid:" + appId).getBytes(StandardCharsets.UTF_8)).toString()
        .replace("-", "").toUpperCase();
    accessToken = UUID.nameUUIDFromBytes(("token:" + openId).getBytes(StandardCharsets.UTF_8)).toString()
        .replace("-", "").toUpperCase();
    try {
      listener.onComplete(new JSONObject().put("ret", 0).put("openid", openId)
          .put("access_token", accessToken).put("expires_in", "7776000"));
    } catch (JSONException e) {
      listener.onError(new UiError(-1, e.getMessage(), null));
    }
    return 0;
  }

  public void logout(Context context) {
    openId = null;
    accessToken = null;
  }

  public boolean isSessionValid() {
    return accessToken != null;
  }

  public String getOpenId() {
    return openId;
  }

  /** Runs the request on its own thread; the listener is told there. */
  public void requestAsync(final String graphPath, final Bundle params, final String httpMethod,
      final IRequestListener listener, Object state) {
    new Thread(() -> request(graphPath, params, httpMethod, listener)).start();
  }

  private void request(String graphPath, Bundle params, String httpMethod, IRequestListener listener) {
    boolean connected = false;
    try {
      StringBuilder query = new StringBuilder("format=json");
      appendField(query, "oauth_consumer_key", appId);
      appendField(query, "access_token", accessToken);
      appendField(query, "openid", openId);
      if (params != null) {
        for (String key : params.keySet()) {
          appendField(query, key, String.valueOf(params.get(key)));
        }
      }
      boolean post = "POST".equalsIgnoreCase(httpMethod);
      URL url = new URL(GRAPH_URL + graphPath + (post ? "" : "?" + query));
      HttpURLConnection connection = (HttpURLConnection) url.openConnection();
      connection.setConnectTimeout(15000);
      connection.setReadTimeout(30000);
      if (post) {
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.connect();
        connected = true;
        try (OutputStream out = connection.getOutputStream()) {
          out.write(query.toString().getBytes(StandardCharsets.UTF_8));
        }
      } else {
        connection.connect();
        connected = true;
      }
      int status = connection.getResponseCode();
      if (status != 200) {
        listener.onHttpStatusException(new HttpUtils.HttpStatusException("http status code error:" + status));
        return;
      }
      try (InputStream in = connection.getInputStream()) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        in.transferTo(body);
        listener.onComplete(new JSONObject(body.toString("UTF-8")));
      }
    } catch (MalformedURLException e) {
      listener.onMalformedURLException(e);
    } catch (SocketTimeoutException e) {
      // A timeout before connect() returned is reported as a connect timeout, and one after it as
      // a socket timeout.
      if (connected) {
        listener.onSocketTimeoutException(e);
      } else {
        listener.onConnectTimeoutException(new ConnectTimeoutException(e.getMessage()));
      }
    } catch (UnknownHostException e) {
      listener.onNetworkUnavailableException(new HttpUtils.NetworkUnavailableException(e.getMessage()));
    } catch (IOException e) {
      listener.onIOException(e);
    } catch (JSONException e) {
      listener.onJSONException(e);
    } catch (Exception e) {
      listener.onUnknowException(e);
    }
  }

  private static void appendField(StringBuilder query, String name, String value) throws IOException {
    if (value != null) {
      query.append('&').append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
    }
  }
}
