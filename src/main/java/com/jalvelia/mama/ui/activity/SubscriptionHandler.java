/*
 * Handles messages for the Subscription screen. What 1 reloads the subscriptions and sets
 * needsRefresh, what 1000 closes the screen, and other codes are ignored.
 */
package com.jalvelia.mama.ui.activity;

import android.os.Handler;
import android.os.Message;

final class SubscriptionHandler extends Handler
{
	private Subscription subscription;
	
	SubscriptionHandler(Subscription subscription)
	{
		super();
		this.subscription = subscription;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			subscription.loadSubscriptions();
			subscription.needsRefresh = true;
			break;
		case 1000:
			subscription.finish();
			break;
		}
	}
}
