/*
 * Shows a login page in a WebView and reports back through a handler registered under "OAuth" for
 * the activity's life. When a stored login token passes AppUtils.isValidString, it launches Main
 * and finishes instead. The page load is started on a new thread through SendMessageRunnable and
 * OAuthLoadHandler, and the page's script reaches the app through the "Methods" interface.
 */
package com.jalvelia.mama.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.AppConfig;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.HandlerRegistry;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.intent.IntentRouter;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.util.AppUtils;

public class OAuth extends Activity {

	private WebView webView;
	final Handler handler = new OAuthHandler(this);
	ProgressDialog progressDialog;

	public final void loadLoginPage(final WebView webView, String url) {
		OAuthLoadHandler loadHandler = new OAuthLoadHandler(this, webView, url);
		// Each call starts a new thread; OAuthLoadHandler holds the WebView and the URL to open.
		Thread thread = new Thread(new SendMessageRunnable(OAuth.this, webView, loadHandler));
		thread.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.oauth);
		if(AppUtils.isValidString(AppConfig.getLoginToken())){
			Context ctx = getApplicationContext();
			IntentRouter.getInstance(ctx).launch("Main");
			finish();
		}
		Intent intent = getIntent();

		// The page to open comes from the "LoginUrl" extra.
		String url = intent.getStringExtra("LoginUrl");

		webView = (WebView)findViewById(R.id.login_web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// Exposed to the page's JavaScript as "Methods".
		webView.addJavascriptInterface(new OAuthRef(this), "Methods");

		webView.setWebViewClient(new OAuthWebViewClient(this));
		webView.setWebChromeClient(new OAuthChromeClient(this));

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("数据载入中，请稍候！");

		// Other classes find this handler by the "OAuth" key; onDestroy removes it.
		HandlerRegistry.registerHandler("OAuth", handler);
		// Load the connect page.
		loadLoginPage(webView, url);
	}

	@Override
	protected void onDestroy() {
		HandlerRegistry.unregisterHandler("OAuth");
		super.onDestroy();
	}

}
