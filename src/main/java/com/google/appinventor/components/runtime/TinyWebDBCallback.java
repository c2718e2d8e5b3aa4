/*
 * Handles a TinyWebDB web-service reply by posting one of four outcome runnables to the form's
 * handler: no response, got value, parse error or web-service error. onSuccess casts the result to
 * a JSONArray and passes it to handleResult. onFailure posts the message directly.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.AsyncCallbackPair;
import com.google.appinventor.components.runtime.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;

class TinyWebDBCallback implements AsyncCallbackPair {
    final TinyWebDB db;
	final String tag;

	TinyWebDBCallback(TinyWebDB db, final String tag) {
		this.db = db;
		this.tag = tag;
	}

	public void handleResult(final JSONArray response) {
		// A null reply means nothing came back and is reported separately from a parse error.
		if (response == null) {
			this.db.form.handlerPost(new NoResponseRunnable(this));
			return;
		}
		try {
			// Index 1 holds the tag that was answered and index 2 the value as JSON text; index 0
			// is not read.
			final String responseTag = response.getString(1);
			final String value = response.getString(2);
			Object valueFromTinyWebDB;
			// An empty value becomes the empty string without being parsed, because an empty
			// string is not valid JSON.
			if (value.length() == 0) {
				valueFromTinyWebDB = "";
			} else {
				valueFromTinyWebDB = JsonUtil.getObjectFromJson(value, true);
			}
			this.db.form.handlerPost(new GotValueRunnable(this, responseTag, valueFromTinyWebDB));
		} catch (JSONException e) {
			this.db.form.handlerPost(new ParseErrorRunnable(this));
		}
	}

	@Override
	public void onFailure(final String message) {
		this.db.form.handlerPost(new WebServiceErrorRunnable(this, message));
	}

	@Override
	public void onSuccess(final Object result) {
		this.handleResult((JSONArray) result);
	}
}
