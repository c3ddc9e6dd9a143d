/*
 * WebView client for the login flow that ties the "Methods" JavaScript bridge to pages under the
 * callback URL. It sends every link through OAuth.loadLoginPage. When a callback page finishes
 * loading, it runs script that passes the page body to Methods.getHTML.
 */
package com.jalvelia.mama.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class OAuthWebViewClient extends WebViewClient {

	private static final String CALLBACK_URL = "http://push-service.example/msg/api/auth/callback";

	private OAuth auth;

	OAuthWebViewClient(OAuth auth) {
		this.auth = auth;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		// The match is by prefix, so a callback URL with a query string also triggers the body
		// read.
		if (url
				.startsWith(CALLBACK_URL)) {
			// 获取页面内容，判断Accesstoken是否获取成功
			view
					.loadUrl("javascript:window.Methods.getHTML(document.getElementsByTagName('body')[0].innerHTML);");
		}
		super.onPageFinished(view, url);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Of the pages the links lead to, only the callback page gets "Methods".
		if (url.startsWith(CALLBACK_URL)) {
			// The bridge is added before the callback page loads and removed before any other page
			// loads, so it is only present while a callback page is shown.
			view.addJavascriptInterface(new OAuthRef(auth), "Methods");
		} else {
			view.removeJavascriptInterface("Methods");
		}
		auth.loadLoginPage(view, url);
		// Returning true stops the WebView from loading the URL itself; loadLoginPage has already
		// taken over.
		return true;
	}

}
