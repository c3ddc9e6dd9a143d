package com.jalvelia.mama.ui.activity;

import android.content.Intent;
import android.view.View;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.AnalyticsTracker;

/**
 * Records the press for analytics, then opens RecommendCategoryList from MessageView.
 */
final class RecommendButtonListener implements View.OnClickListener {

	private MessageView messageView;

	RecommendButtonListener(MessageView messageView) {
		this.messageView = messageView;
	}
	
	@Override
	public final void onClick(View v) {
		AnalyticsTracker.trackButtonPressed("recommend button pressed");
		
		Intent intent = new Intent(messageView, RecommendCategoryList.class);
		messageView.startActivity(intent);
	}
}
