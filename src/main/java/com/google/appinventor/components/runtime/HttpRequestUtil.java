package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.AsyncCallbackPair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class HttpRequestUtil {

    /**
     * Posts form data with no extra headers, wrapping the callback to handle a JSON array reply.
     */
    public static void post(String url, List fields, AsyncCallbackPair callback) {
        postFormData(url, null, fields, new JsonArrayCallback(callback));
    }

    /**
     * Builds a URL-encoded form body from {name, value} pairs. The headers go to postBytes as
     * given.
     */
    public static void postFormData(String url, List headers, List fields, AsyncCallbackPair callback) {
        try {
            StringBuilder builder = new StringBuilder();
            for(String[] pair : (List<String[]>)fields)
                builder.append(URLEncoder.encode(pair[0], "UTF-8")).append('=').append(URLEncoder.encode(pair[1], "UTF-8")).append('&');
            // Removes the trailing '&'. An empty list gives an empty body.
            if(builder.length() > 0)
                builder.setLength(-1 + builder.length());
            postBytes(url, headers, builder.toString().getBytes("UTF-8"), callback);
        }
        catch(UnsupportedEncodingException e) {
            // UTF-8 is always supported, but the checked exception still has to be handled.
            callback.onFailure("UTF-8\u7f16\u89e3\u7801\u5931\u8d25");
        }
    }

    /**
     * POSTs the body with the given {name, value} headers (none when null) and hands the reply's
     * text to the callback; a failure, or an HTTP error status, goes to onFailure, a refused token
     * (401) with a null message so that the caller may renew it and resend.
     */
    public static void postBytes(String url, List headers, byte body[], AsyncCallbackPair callback) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            if(headers != null)
                for(String[] header : (List<String[]>)headers)
                    connection.setRequestProperty(header[0], header[1]);
            try(OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            if(status >= 400) {
                callback.onFailure(status == 401 ? null : "HTTP " + status + " " + connection.getResponseMessage());
                return;
            }
            try(InputStream in = connection.getInputStream()) {
                callback.onSuccess(new String(readStream(in), "UTF-8"));
            }
        }
        catch(IOException e) {
            callback.onFailure(e.toString());
        }
    }

    private static byte[] readStream(InputStream in) throws IOException {
        byte buffer[] = new byte[8192];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while(true) {
            int count = in.read(buffer);
            if(count <= 0)
                return out.toByteArray();
            out.write(buffer, 0, count);
        }
    }
}
