package com.jalvelia.mama4f6aede23f4b1b65e488644c.core.net;

import android.os.Handler;

import com.jalvelia.mama.net.ApiEndpoint;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.util.BackgroundExecutor;

import org.json.JSONObject;

/**
 * Runs the task of an endpoint off the UI thread, then sends the given what to the handler.
 */
public final class RequestSender {
	private static RequestSender instance = null;

	private RequestSender() {
	}

	public static synchronized RequestSender getInstance() {
		if (instance == null)
			instance = new RequestSender();
		return instance;
	}

	public void send(ApiEndpoint endpoint, Handler handler) {
		sendRequest(endpoint, null, handler, 1);
	}

	public void sendSimpleRequest(ApiEndpoint endpoint, Handler handler) {
		sendRequest(endpoint, null, handler, 1);
	}

	public void sendWithParams(ApiEndpoint endpoint, JSONObject json, Handler handler, int what) {
		sendRequest(endpoint, json, handler, what);
	}

	public void sendRequest(final ApiEndpoint endpoint, final JSONObject json, final Handler handler, final int what) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					endpoint.getTask().run(json);
				} finally {
					if (handler != null)
						handler.sendEmptyMessage(what);
				}
			}
		});
	}
}
