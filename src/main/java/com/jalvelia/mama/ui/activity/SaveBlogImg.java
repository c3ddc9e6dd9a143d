/*
 * Shows one image, given by the "ImgSrc" extra, centred in a zoomable WebView with a transparent
 * background. FinishClickListener handles the return button and SaveImageClickListener the save
 * button.
 */
package com.jalvelia.mama.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;

public class SaveBlogImg extends Activity {

	private WebView webView;
	private ImageView saveButton;
	private ImageView returnButton;
	
	String imgSrc;
	String savedMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.save_blog_img);

		webView = (WebView) findViewById(R.id.webview);
		WebSettings settings = webView.getSettings();
		settings.setBuiltInZoomControls(true);
		webView.setBackgroundColor(Color.TRANSPARENT);

		savedMessage = null;

		imgSrc = getIntent().getStringExtra("ImgSrc");
		String baseUrl = "file:///android_asset/";

		// The source is HTML-escaped before it goes into the src attribute, so quotes or angle
		// brackets in it cannot break the markup. Relative paths resolve against the app's asset
		// folder given as baseUrl.
		String body = "<html><body><table style=\"width:100%;height:100%\"><tr><td style=\"vertical-align:middle;text-align:center;\"><img src=\""
				+ (imgSrc == null ? null : TextUtils.htmlEncode(imgSrc)) + "\"></td></tr></table></body></html>";
		webView.loadDataWithBaseURL(baseUrl, body, "text/html", "utf-8", null);

		returnButton = (ImageView) findViewById(R.id.btn_return);
		returnButton.setOnClickListener(new FinishClickListener(this));

		saveButton = (ImageView) findViewById(R.id.btn_save_img);

		saveButton.setOnClickListener(new SaveImageClickListener(this));
	}

}
