/*
 * A MessageList in system mode under the fixed service id "-1". A launch with what code 1007 opens
 * its messageId in TextMessageView at once. Tapping a row opens it the same way, tracks its title
 * and marks it read.
 */
package com.jalvelia.mama.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.AnalyticsTracker;

/**
 * 系统消息列表
 * 
 */
public class SystemMessageList extends MessageList {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Mode and id are set before super.onCreate, which is called last.
		useSystemMode();
		setServiceId("-1");

		Intent intent = getIntent();
		int what = intent.getIntExtra("what", -1);
		if (what == 1007) {
			String messageId = intent.getStringExtra("messageId");
			Intent viewIntent = new Intent(this, TextMessageView.class);
			viewIntent.putExtra("messageId", messageId);
			// Request code 3, the same one row taps use.
			startActivityForResult(viewIntent, 3);
		}

		super.onCreate(savedInstanceState);
	}


	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		MessageItemHolder holder = (MessageItemHolder) v.getTag();		
		Intent viewIntent = new Intent(this, TextMessageView.class);
		viewIntent.putExtra("messageId", String.valueOf(holder.entry.messageId));

		startActivityForResult(viewIntent, 3);
		AnalyticsTracker.trackOpenMessage(holder.entry.title);
		markItemRead(holder);
		super.onListItemClick(l, v, position, id);
	}
}
