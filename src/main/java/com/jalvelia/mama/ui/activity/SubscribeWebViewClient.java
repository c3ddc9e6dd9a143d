/*
 * WebView client for subscribing to a service. Links are loaded through LoadUrlThread, and the
 * first finished page other than the service URL counts as a successful subscription.
 */
package com.jalvelia.mama.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.UiUtils;

final class SubscribeWebViewClient extends WebViewClient {

	private WebServiceList list;

	SubscribeWebViewClient(WebServiceList list) {
		this.list = list;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		// The subscribed flag keeps this from running again once a subscription is saved. It
		// saves, loads the page, shows a short toast and closes the list.
		if (!url.equals(list.serviceUrl) && !list.subscribed) {
			list.saveSubscription();
			view.loadUrl(url);
			UiUtils.showShortToast(
					list.getApplicationContext(), "订阅成功");
			list.finish();
		}
		super.onPageFinished(view, url);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Each link gets its own thread, which posts the load back to the view; returning true
		// stops the WebView from loading the URL itself.
		LoadUrlThread loadUrl = new LoadUrlThread(
				this.list, view, url);
		loadUrl.start();
		return true;
	}

}
