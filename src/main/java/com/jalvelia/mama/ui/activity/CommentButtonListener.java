/*
 * Click listener for the comment button: it logs the press to analytics, then opens CommentList
 * with the current message's service id and message id as extras.
 */
package com.jalvelia.mama.ui.activity;

import android.content.Intent;
import android.view.View;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.AnalyticsTracker;

final class CommentButtonListener implements View.OnClickListener {
	
	private MessageView messageView;

	CommentButtonListener(MessageView messageView) {
		this.messageView = messageView;
	}
	
	@Override
	public final void onClick(View v) {
		
		AnalyticsTracker.trackButtonPressed("comment button pressed");
		
		// Starts from MessageView, so the comment list opens on top of the article.
		Intent intent = new Intent(messageView, CommentList.class);
		intent.putExtra("serviceId", messageView.message.serviceId);
		// The messageId extra is stored as a String, so the receiving side must read it back with
		// a String getter.
		intent.putExtra("messageId", String.valueOf(messageView.message.messageId));
		messageView.startActivity(intent);
	}
}
