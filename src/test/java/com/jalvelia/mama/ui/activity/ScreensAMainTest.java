/*
 * Checks the tabbed Main screen and how a pending notification message travels into a nested tab.
 * Robolectric's TabHost starts no tab content. The helpers therefore read each tab's content
 * intent from its shadow spec and build that activity by hand with Main as its parent. A new
 * intent with what 1007 switches Main to the message-box tab, and 1006 to the RSS tab. The nested
 * tab then selects its view tab carrying the messageId, after which Main's pending id is empty.
 */
package com.jalvelia.mama.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.intent.IntentRouter;

/** Main (router "Main"), its tabs and the pending message handed to a tab's view (Robolectric's TabHost starts no tab content). */
public class ScreensAMainTest extends ScreensABase {

	/**
	 * Reads the intent that the tab registered under tag would launch.
	 */
	static Intent tab(TabActivity host, String tag) {
		return shadowOf(shadowOf(host.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
	}

	static <T extends TabActivity> T startTab(Main main, String tag, Class<T> type) {
		ActivityController<T> controller = Robolectric.buildActivity(type, tab(main, tag));
		// The parent is set before setup so the tab activity sees Main as its parent from its
		// first lifecycle call.
		shadowOf((Activity) controller.get()).setParent(main);
		return controller.setup().get();
	}

	@Test
	public void mainShowsTabsAndHandsPendingMessageToViewTab() {
		// Launching through the router and replaying started() gives Main exactly the intent the
		// router makes for "Main".
		IntentRouter.getInstance(RuntimeEnvironment.getApplication()).launch("Main");
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class, started()).setup();
		Main main = controller.get();
		assertEquals("tab_rss", main.getTabHost().getCurrentTabTag());
		assertEquals(BlogListTab.class.getName(), tab(main, "tab_rss").getComponent().getClassName());
		shadowOf(main).clickMenuItem(R.id.item_favorite);
		assertEquals("tab_favorite_tab", main.getTabHost().getCurrentTabTag());

		// pause, newIntent, resume mirrors a notification arriving while Main is already in front.
		controller.pause().newIntent(new Intent().putExtra("what", 1007).putExtra("messageId", "1005")).resume();
		assertEquals("tab_msg_box", main.getTabHost().getCurrentTabTag());
		MsgBoxTab box = startTab(main, "tab_msg_box", MsgBoxTab.class);
		assertEquals("tab_msg_box_view", box.getTabHost().getCurrentTabTag());
		assertEquals("1005", tab(box, "tab_msg_box_view").getStringExtra("messageId"));

		controller.pause().newIntent(new Intent().putExtra("what", 1006).putExtra("messageId", "1001")).resume();
		BlogListTab blogs = startTab(main, "tab_rss", BlogListTab.class);
		assertEquals("tab_rss_msg_view", blogs.getTabHost().getCurrentTabTag());
		assertEquals("1001", tab(blogs, "tab_rss_msg_view").getStringExtra("messageId"));
		// Once BlogListTab has taken message 1001, Main's pending id is the empty string.
		assertEquals("", main.getMessageId());
	}
}
