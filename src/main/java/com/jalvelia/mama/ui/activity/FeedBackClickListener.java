/*
 * Sends the feedback text typed on the FeedBack screen through FeedbackLauncher. It adds the
 * APP_MASTER_ID string resource and the app version name, and feedBack.handler receives the reply;
 * empty content does nothing.
 */
package com.jalvelia.mama.ui.activity;

import android.view.View;

import com.jalvelia.mama.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.download.FeedbackLauncher;

final class FeedBackClickListener implements View.OnClickListener
{
	private FeedBack feedBack;
	
	FeedBackClickListener(FeedBack feedBack)
	{
		this.feedBack = feedBack;
	}

	@Override
	public final void onClick(View view)
	{
		String feedbackContentStr = feedBack.getContent();
		if (feedbackContentStr.length() != 0)
		{
			// Disabling send blocks a second submission while the request runs; nothing here
			// enables it again.
			feedBack.sendButton.setEnabled(false);
			String appMasterId = feedBack.getResources().getString(R.string.APP_MASTER_ID);
			String versionName = About.getVersionName(feedBack.getApplicationContext());
			FeedbackLauncher.sendFeedback(feedBack.handler, appMasterId, versionName, feedbackContentStr);
		}
	}
}
