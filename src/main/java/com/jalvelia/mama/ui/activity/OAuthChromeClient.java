/*
 * Chrome client for the OAuth web view that tells the OAuth screen when a page has fully loaded.
 */
package com.jalvelia.mama.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class OAuthChromeClient extends WebChromeClient {

	private OAuth auth;

	OAuthChromeClient(OAuth auth) {
		this.auth = auth;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		// Only at 100 percent progress is message 1 sent to auth.handler; smaller values do
		// nothing here.
		if (newProgress == 100) {
			this.auth.handler.obtainMessage(1).sendToTarget();
		}
		super.onProgressChanged(view, newProgress);
	}
}
