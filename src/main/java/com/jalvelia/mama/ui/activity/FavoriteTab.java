/*
 * Builds a tabbed screen of four child activities (a list, a message view, a comment list and a
 * login screen), each added to the inherited tab host through createTabSpec in that order. The
 * message view and comment list intents carry a "favoriteMsg" flag set to true so those screens
 * open in favorite mode. refreshContent does nothing here.
 */
package com.jalvelia.mama.ui.activity;

import android.content.Intent;
import android.os.Bundle;

public class FavoriteTab extends BaseTab {

	private Intent listIntent;
	private Intent msgViewIntent;
	private Intent commentIntent;

	@Override
	final void refreshContent() {

	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		this.listIntent = new Intent(this, FavoriteList.class);
		this.msgViewIntent = new Intent(this, MessageView.class);
		this.commentIntent = new Intent(this, CommentList.class);
		final Intent loginIntent = new Intent(this, UserLogin.class);
		
		//通知详情标签页以收藏的方式打开
		this.msgViewIntent.putExtra("favoriteMsg", true);
		//通知评论标签页以收藏的方式打开
		this.commentIntent.putExtra("favoriteMsg", true);

		// tabHost is inherited from BaseTab and must be assigned before any addTab call. Tabs
		// appear in the order of the addTab calls below.
		this.tabHost = this.getTabHost();
		
		tabHost.addTab(this.createTabSpec("tab_rss_msg_list", this.listIntent));

		tabHost.addTab(this.createTabSpec("tab_rss_msg_view", this.msgViewIntent));

		tabHost.addTab(this.createTabSpec("tab_comment_list", this.commentIntent));
		
		//登录标签页
		tabHost.addTab(this.createTabSpec("tab_login", loginIntent));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
		super.onResume();
	}
}
