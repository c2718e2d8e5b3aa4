package com.google.appinventor.components.runtime;

import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.YailProcedureParameter;
import com.google.appinventor.components.annotations.YailProcedureParameters;
import com.google.appinventor.components.runtime.util.IOUtils;
import com.google.appinventor.components.runtime.util.YailList;
import com.google.appinventor.components.runtime.util.YailProcedure;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Non-visible component for a Baidu service.
 */
public class BaiduAIP extends BaiduService {

	/**
	 * Creates a new Service component.
	 * 
	 * @param container the container that this component will be placed in
	 */
	public BaiduAIP(ComponentContainer container) {
		super(container);
	}
	
	/**
	 * The callback receives responseCode as an integer, then responseType and responseContent.
	 */
	@SimpleFunction
		public void Get(String input, YailList list,
                @YailProcedureParameters({
                  @YailProcedureParameter(name = "responseCode", type = "integer"),
                  @YailProcedureParameter(name = "responseType"),
                  @YailProcedureParameter(name = "responseContent")
                }
                )
                YailProcedure procedure){
		// input is the service's URL; each [name, value] pair of the list is added to its query.
		StringBuilder url = new StringBuilder(input);
		try {
			for (Object item : list.toArray()) {
				YailList pair = (YailList) item;
				url.append(url.indexOf("?") < 0 ? '?' : '&')
						.append(URLEncoder.encode(pair.getString(0), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getString(1), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always there
		}
		// The request runs off the main thread; the procedure is called back on it.
		new Thread(() -> {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
				int responseCode = connection.getResponseCode();
				String responseType = connection.getContentType() == null ? "" : connection.getContentType();
				InputStream in = responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
				String responseContent = in == null ? "" : new String(IOUtils.readStreamClosed(in), "UTF-8");
				form.runOnUiThread(() -> procedure.call(responseCode, responseType, responseContent));
			} catch (IOException e) {
				OnError("Get", -1, "请求失败：" + e.getMessage());
			}
		}).start();
	}

}
