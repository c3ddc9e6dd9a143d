package com.jalvelia.mama.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvelia.mama.core.model.content.ForwardContent;

final class ArticleWebViewClient extends WebViewClient {
	
	private MessageView messageView;
	
	ArticleWebViewClient(MessageView messageView) {
		this.messageView = messageView;
	}
	
	@Override
	public final void onPageFinished(WebView view, String url) { 
		messageView.setProgressBarIndeterminateVisibility(false);
		messageView.loadingBar.setVisibility(View.GONE);
		
		// This cast requires message.content to be a ForwardContent. A null content leaves
		// commentButton as it was.
		ForwardContent forwardContent = (ForwardContent) messageView.message.content;
		if(forwardContent != null){
			// Only a comment value of exactly 1 shows commentButton; any other value hides it.
			if(forwardContent.comment != 1){
				messageView.commentButton.setVisibility(View.GONE);
			} else {
				messageView.commentButton.setVisibility(View.VISIBLE);
			}
		}
		
		super.onPageFinished(view, url);
	}
	
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		// The tag marks that a load has begun on this WebView.
		messageView.webView.setTag("start_load");
	    
		super.onPageStarted(view, url, favicon);
	}
	
}
