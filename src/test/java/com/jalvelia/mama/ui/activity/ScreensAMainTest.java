package com.jalvelia.mama.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.intent.IntentRouter;

/** Main (router "Main"), its tabs and the pending message handed to a tab's view. */
public class ScreensAMainTest extends ScreensABase {

	static Activity child(TabActivity host, String tag) {
		return host.getLocalActivityManager().getActivity(tag);
	}

	@Test
	public void mainShowsTabsAndHandsPendingMessageToViewTab() {
		Application app = RuntimeEnvironment.getApplication();
		IntentRouter.getInstance(app).launch("Main");
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class, shadowOf(app).getNextStartedActivity()).setup();
		Main main = controller.get();
		assertEquals(6, main.getTabHost().getTabWidget().getTabCount());
		assertEquals("tab_rss", main.getTabHost().getCurrentTabTag());
		shadowOf(main).clickMenuItem(R.id.item_favorite);
		assertEquals("tab_favorite_tab", main.getTabHost().getCurrentTabTag());

		controller.pause().newIntent(new Intent().putExtra("what", 1007).putExtra("messageId", "1005")).resume();
		TabActivity box = (TabActivity) child(main, "tab_msg_box");
		assertEquals("tab_msg_box_view", box.getTabHost().getCurrentTabTag());
		assertEquals("1005", child(box, "tab_msg_box_view").getIntent().getStringExtra("messageId"));

		controller.pause().newIntent(new Intent().putExtra("what", 1006).putExtra("messageId", "1001")).resume();
		TabActivity blogs = (TabActivity) child(main, "tab_rss");
		assertEquals("tab_rss_msg_view", blogs.getTabHost().getCurrentTabTag());
		assertEquals("1001", child(blogs, "tab_rss_msg_view").getIntent().getStringExtra("messageId"));
		assertEquals("", main.getMessageId());
	}
}
