/*
 * Thread that only posts a loadUrl call to the WebView's own message queue, so the load always
 * runs on that view's thread.
 */
package com.jalvelia.mama.ui.activity;

import android.webkit.WebView;

final class LoadUrlThread extends Thread {

	private WebServiceList list;
	private WebView view;
	private String url;

	LoadUrlThread(WebServiceList list, WebView view, String url) {
		this.list = list;
		this.view = view;
		this.url = url;
	}

	@Override
	public final void run() {
		// With a null view nothing is posted and the thread ends right away.
		if (this.view != null) {
			// The web view is used on the UI thread only.
			this.view.post(new Runnable() {
				public void run() {
					view.loadUrl(url);
				}
			});
		}
	}

}
