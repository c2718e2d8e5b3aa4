/*
 * Reports the result of one Tencent QQ open-API request back to the QQConnect component, tagged
 * with the request id given at construction. A completed request passes its JSON response as text
 * to RequestAsyncSucceed. Each failure callback passes a fixed error type name and the exception
 * message to RequestAsyncError.
 */
package com.google.appinventor.components.runtime;

import com.tencent.open.utils.HttpUtils;
import com.tencent.tauth.IRequestListener;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

class QQRequestListener implements IRequestListener {
    final QQConnect connect;
	final int requestId;

	QQRequestListener(QQConnect connect, final int requestId) {
		this.connect = connect;
		this.requestId = requestId;
	}

	@Override 
	public void onComplete(final JSONObject response) {
		// The response is converted with toString, so the component gets a JSON string rather than
		// a JSONObject.
		this.connect.RequestAsyncSucceed(this.requestId, response.toString());
	}
	
	@Override 
	public void onConnectTimeoutException(final ConnectTimeoutException e) {
		// Each type name is a fixed string equal to the exception class name; getMessage may be
		// null and is passed on unchanged.
		this.connect.RequestAsyncError(this.requestId, "ConnectTimeoutException", e.getMessage());
	}
	
	@Override 
	public void onHttpStatusException(final HttpUtils.HttpStatusException e) {
		this.connect.RequestAsyncError(this.requestId, "HttpStatusException", e.getMessage());
	}
	
	@Override 
	public void onIOException(final IOException e) {
		this.connect.RequestAsyncError(this.requestId, "IOException", e.getMessage());
	}
	
	@Override 
	public void onJSONException(final JSONException e) {
		this.connect.RequestAsyncError(this.requestId, "JSONException", e.getMessage());
	}
	
	@Override 
	public void onMalformedURLException(final MalformedURLException e) {
		this.connect.RequestAsyncError(this.requestId, "MalformedURLException", e.getMessage());
	}
	
	@Override 
	public void onNetworkUnavailableException(final HttpUtils.NetworkUnavailableException e) {
		this.connect.RequestAsyncError(this.requestId, "NetworkUnavailableException", e.getMessage());
	}
	
	@Override 
	public void onSocketTimeoutException(final SocketTimeoutException e) {
		this.connect.RequestAsyncError(this.requestId, "SocketTimeoutException", e.getMessage());
	}
	
	@Override 
	public void onUnknowException(final Exception e) {
		// The type string is spelled UnknowException, like the callback, so code that compares
		// error types must use that exact spelling.
		this.connect.RequestAsyncError(this.requestId, "UnknowException", e.getMessage());
	}
}
