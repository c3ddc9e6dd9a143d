package com.jalvelia.mama.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.HandlerRegistry;

/**
 * Has no layout. It routes a message launch and then finishes at once.
 */
public class SwitchNotifyType extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		int what = intent.getIntExtra("what", -1);
		String messageId = intent.getStringExtra("messageId");
		String serviceId = intent.getStringExtra("serviceId");

		// When neither "BlogList" nor "RssMessageList" has a registered handler, the launch goes
		// through Init with the same extras. Otherwise the view opens directly: 1007 opens
		// TextMessageView and 1006 opens MessageView; any other code opens nothing.
		if (HandlerRegistry.getHandler("BlogList") == null && HandlerRegistry.getHandler("RssMessageList") == null) {
			Intent initIntent = new Intent(this, Init.class);

			initIntent.putExtra("what", what);
			initIntent.putExtra("messageId", messageId);
			initIntent.putExtra("serviceId", serviceId);
			startActivity(initIntent);
		} else {
			Intent viewIntent = null;

			if (what == 1007) {
				viewIntent = new Intent(this, TextMessageView.class);
			} else if (what == 1006) {
				viewIntent = new Intent(this, MessageView.class);
			}

			if (viewIntent != null) {
				viewIntent.putExtra("what", what);
				viewIntent.putExtra("messageId", messageId);
				viewIntent.putExtra("serviceId", serviceId);
				startActivity(viewIntent);
			}
		}

		// Reached on both paths, so this activity never stays on the stack.
		finish();
	}
}
