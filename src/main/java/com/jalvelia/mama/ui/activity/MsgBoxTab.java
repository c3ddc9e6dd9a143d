/*
 * Hosts the system message list and a message view as two tabs, and on resume switches to the view
 * tab when the parent Main carries a message id.
 */
package com.jalvelia.mama.ui.activity;

import android.content.Intent;
import android.os.Bundle;

public class MsgBoxTab extends BaseTab {
	private Intent listIntent;
	private Intent viewIntent;

	@Override
	final void refreshContent(){
		Main parent = (Main)this.getParent();
		if(parent != null){
			String messageId = parent.getMessageId();
			// A null or empty id keeps the current tab.
			if(messageId != null && ! messageId.equalsIgnoreCase("")){
				viewIntent.putExtra("messageId", messageId);
				tabHost.setCurrentTabByTag("tab_msg_box_view");
			}
			// Always cleared, so one id opens the view only once.
			parent.clearExtras();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		listIntent = new Intent(this, MessageList.class);
		viewIntent = new Intent(this, TextMessageView.class);

		// false puts MessageList into system message mode.
		listIntent.putExtra("rssMsg", false);
		/* Construct the tab(s) */
		this.tabHost = this.getTabHost();

		this.setServiceId("-1");

		tabHost.addTab(createTabSpec("tab_msg_box_list", listIntent));
		tabHost.addTab(createTabSpec("tab_msg_box_view", viewIntent));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Runs before super.onResume, so the tab is chosen as the screen returns.
		refreshContent();
		super.onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
