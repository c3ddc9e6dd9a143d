/*
 * Hosts three child activities as tabs: a message list, a message view and a comment list. On
 * every resume it asks the enclosing tab activity for a pending service id. A non-empty id is
 * copied into this tab and into the view intent's "messageId" extra, and the view tab is selected.
 * The parent's id is then cleared, so each id is handled once. A back press also sends the
 * parent's tab host to its first tab.
 */
package com.jalvelia.mama.ui.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public class RSSTab extends BaseTab {
	private Intent messageListIntent;
	private Intent messageViewIntent;
	private Intent commentListIntent;
	/**
	 * Replaced in onCreate by the launching intent's "values" extra and forwarded to the message
	 * list tab with the "rssMsg" flag.
	 */
	private String values = "";

	@Override
	final void refreshContent() {

		// getParent is null when this activity is not embedded, so the refresh is skipped then.
		// When a parent exists it must be a BaseTab, or the cast throws.
		BaseTab parentTab = (BaseTab) getParent();

		if (parentTab != null) {

			String serviceId = parentTab.getServiceId();
			// A null or empty id leaves the current tab as it is, but the parent's id is still
			// cleared below.
			if (serviceId != null && !serviceId.equalsIgnoreCase("")) {
				setServiceId(serviceId);
				messageViewIntent.putExtra("messageId", serviceId);
				tabHost.setCurrentTabByTag("tab_rss_msg_view");
			}
			parentTab.clearServiceId();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent initIntent = getIntent();

		if (null != initIntent) {
			values = initIntent.getStringExtra("values");
		}

		messageListIntent = new Intent(this, MessageList.class);
		messageViewIntent = new Intent(this, MessageView.class);
		commentListIntent = new Intent(this, CommentList.class);

		messageListIntent.putExtra("rssMsg", true);
		messageListIntent.putExtra("values", values);

		tabHost = getTabHost();

		// Tag order fixes the indices (list 0, view 1, comments 2). refreshContent switches by the tag
		// "tab_rss_msg_view", so that tag must stay in step with it.
		tabHost.addTab(createTabSpec("tab_rss_msg_list", messageListIntent));
		tabHost.addTab(createTabSpec("tab_rss_msg_view", messageViewIntent));
		tabHost.addTab(createTabSpec("tab_comment_list", commentListIntent));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back moves the parent's tab host to tab 0 but does not consume the key, so
		// super.onKeyDown still runs with it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			TabActivity parentActivity = (TabActivity) getParent();
			if (parentActivity != null) {
				parentActivity.getTabHost().setCurrentTab(0);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so a service id set on the parent while this tab was hidden is
		// picked up when the tab returns.
		refreshContent();
		super.onResume();
	}
}
