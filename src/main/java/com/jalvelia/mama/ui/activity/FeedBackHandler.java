/*
 * Handles the feedback-send result on the handler's thread. For what 2001 it shows a success toast
 * when arg1 is 0 and a failure toast for any other value, then closes the FeedBack screen either
 * way; other codes are ignored.
 */
package com.jalvelia.mama.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.jalvelia.mama.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.UiUtils;

final class FeedBackHandler extends Handler
{
	private FeedBack feedBack;
	
	FeedBackHandler(FeedBack feedBack)
	{
		super();
		this.feedBack = feedBack;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		if (msg.what == 2001)
		{
			if(msg.arg1 == 0)
			{
				UiUtils.showLongToast(feedBack, R.string.feedback_success);
			}
			else
			{
				UiUtils.showLongToast(feedBack, R.string.feedback_failed);
			}

			feedBack.finish();
		}
	}
}
