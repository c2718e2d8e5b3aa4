/*
 * Performs one HTTP request on whatever thread runs it and hands the outcome to a text callback.
 * The connection is set up with the given method and headers and 5-second timeouts, and an
 * optional body is written as UTF-8. The status class then picks the path: 2xx bodies go to
 * onSuccess, while 4xx error bodies, any other status and any thrown exception go to onError. When
 * the callback is null, the result is dropped.
 */
package com.google.appinventor.components.runtime;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

final class HttpRequestTask implements Runnable {
    HttpRequestTask(String url, String method, Map headers, String body, LeanStorage.HttpUtils.StringCallback callback) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection urlConnection = null;
        OutputStream outputStream = null;
        try {
            URL u = new URL(url);
            urlConnection = (HttpURLConnection) u.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.setRequestMethod(method);
            // Both timeouts are 5000 ms, so a server that does not connect or answer within 5
            // seconds ends in the catch block with the timeout's message.
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            urlConnection.setUseCaches(false);
            // With a null map, only default headers are sent; addRequestProperty adds values, so a
            // key sent twice keeps both.
            if(headers!=null){
                Set<Entry<String,String>> set = headers.entrySet();
                for (Iterator<Entry<String,String>> it = set.iterator(); it.hasNext();) {
                    Entry<String,String> entry = it.next();
                    urlConnection.addRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            // A null body sends no payload; setDoOutput must come before getOutputStream, which
            // otherwise throws.
            if (body != null) {
                // 设置输出类型
                urlConnection.setDoOutput(true);
                OutputStreamWriter osw = new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8");
                osw.write(body);
                osw.flush();
            }

            urlConnection.connect();
            // getResponseCode blocks until the status line arrives. Dividing it by 100 below
            // groups it by class: 201 gives 2 and 404 gives 4, while 302 or 500 take the last
            // branch.
            int code = urlConnection.getResponseCode();
            // 服务器成功响应
            if (code / 100 == 2) {
                // If readString returns null, no callback runs at all, even though the status was
                // a success.
                String result = LeanStorage.HttpUtils.readString(urlConnection.getInputStream());
                if (result != null && callback != null) {
                    callback.onSuccess(result);
                }
            } else if (code / 100 == 4) {
                // A 4xx reply carries its payload on the error stream, because getInputStream
                // throws for such codes.
                String result = LeanStorage.HttpUtils.readString(urlConnection.getErrorStream());
                if (result != null && callback != null) {
                    callback.onError(result);
                }
            } else {
                // 请求状态异常
                if (callback != null) {
                    // This covers every status outside 2xx and 4xx, such as 3xx and 5xx, and only
                    // the numeric code is passed on.
                    callback.onError("请求数据失败，code:" + code);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                // A malformed URL, a bad method name, a timeout or any other failure is reported
                // with the exception's message, which may be null.
                callback.onError(e.getMessage());
            }
        } finally {
            if (urlConnection != null) {
                // The connection is released on every path, after the callback has already run on
                // this thread.
                urlConnection.disconnect();
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {

                }
            }
        }
    }

    final String url;
    final String method;
    final String body;
    final Map headers;
    final LeanStorage.HttpUtils.StringCallback callback;
}
