/*
 * Handler that loads one fixed URL into one WebView whenever any message arrives.
 */
package com.jalvelia.mama.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

final class OAuthLoadHandler extends
		Handler {

	@SuppressWarnings("unused")
	private OAuth oauth;

	private WebView view;
	private String url;

	OAuthLoadHandler(OAuth oauth, WebView view, String url) {
		this.oauth = oauth;
		this.view = view;
		this.url = url;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The message content is ignored, so every message reloads the same URL.
		this.view.loadUrl(url);
	}

}
