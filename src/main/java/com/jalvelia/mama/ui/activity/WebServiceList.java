/*
 * Shows a service's web page in a WebView with JavaScript enabled. The page address is the
 * "serviceUrl" extra with the stored login token appended as the accessToken query parameter.
 * Navigation within the page goes through a SubscribeWebViewClient that holds this activity.
 */
package com.jalvelia.mama.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jalvelia.mama.R;
import com.jalvelia.mama.net.ApiEndpoint;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.net.RequestSender;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.AppConfig;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.HandlerRegistry;

public class WebServiceList extends Activity
{
	/**
	 * Set to true once saveSubscription runs and never reset here.
	 */
	boolean subscribed = false;
	String serviceUrl;

	// Fetches the subscribed list again; an open Subscription screen reloads on what 1.
	final void saveSubscription() {
		subscribed = true;
		RequestSender.getInstance().sendSimpleRequest(ApiEndpoint.ALL_SUBSCRIPTION, HandlerRegistry.getHandler("Subscription"));
	}

	@SuppressLint("SetJavaScriptEnabled") 
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_service);
		
		// The token is joined with "?", so the extra must not already contain a query string: a
		// path P becomes P?accessToken= followed by the token.
		serviceUrl = getIntent().getStringExtra("serviceUrl") + "?accessToken=" + AppConfig.getLoginToken();
		WebView serviceView = (WebView)findViewById(R.id.service_web_view);
		serviceView.setVisibility(View.VISIBLE);
		WebSettings settings = serviceView.getSettings();
		settings.setJavaScriptEnabled(true);
		serviceView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		serviceView.loadUrl(serviceUrl);
		
		serviceView.setWebViewClient(new SubscribeWebViewClient(this));
		
	}
}
