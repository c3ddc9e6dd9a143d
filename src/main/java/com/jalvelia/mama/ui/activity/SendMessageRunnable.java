/*
 * Runnable that, if it still has a WebView, sends message 0 from the OAuth handler through the
 * handler it was given.
 */
package com.jalvelia.mama.ui.activity;

import android.os.Handler;
import android.webkit.WebView;

final class SendMessageRunnable implements Runnable {

	private WebView view;
	private Handler handler;
	private OAuth auth;

	SendMessageRunnable(OAuth auth, WebView view,
			Handler handler) {
		this.auth = auth;
		this.view = view;
		this.handler = handler;
	}

	@Override
	public final void run() {
		// A null view means no message is sent.
		if (view != null) {
			this.handler.sendMessage(auth.handler
					.obtainMessage(0));
		}
	}

}
