/*
 * Click listener for the more button: it logs the press to analytics, then opens MessageView's
 * more popup anchored at its right button.
 */
package com.jalvelia.mama.ui.activity;

import android.view.View;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.AnalyticsTracker;

final class MoreButtonListener implements View.OnClickListener {

	private MessageView messageView;
	
	MoreButtonListener(MessageView messageView) {
		this.messageView = messageView;
	}

	@Override
	public final void onClick(View v) {
		AnalyticsTracker.trackButtonPressed("more button pressed");
		MessageView.showMorePopup(messageView, messageView.rightButton);
	}
}
