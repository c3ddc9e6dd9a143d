/*
 * Checks how IntentRouter maps route keys to activity classes and which extras each route sets,
 * reading the started intents from the shadow of the Robolectric application. launch starts the
 * target at once, launchWithValue starts it with a value extra, and createIntent only builds the
 * intent and returns it.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jalvelia.mama.ui.activity.About;
import com.jalvelia.mama.ui.activity.AllServiceActivity;
import com.jalvelia.mama.ui.activity.Login;
import com.jalvelia.mama.ui.activity.Main;
import com.jalvelia.mama.ui.activity.MessageList;
import com.jalvelia.mama.ui.activity.MessageView;
import com.jalvelia.mama.ui.activity.OAuth;
import com.jalvelia.mama.ui.activity.Settings;
import com.jalvelia.mama.ui.activity.Subscription;
import com.jalvelia.mama.ui.activity.TextMessageView;
import com.jalvelia.mama.ui.activity.ViewMessage;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every route key starts its target with the extras the target reads. */
@RunWith(RobolectricTestRunner.class)
public class IntentRouterTest {
	/**
	 * The same application is given to the router and to the shadow whose getNextStartedActivity
	 * pops the latest start.
	 */
	private Application app = RuntimeEnvironment.getApplication();

	/**
	 * Each call uses up one started intent, so every key is launched and read on its own.
	 */
	private Intent launched(IntentRouter router, String key) {
		router.launch(key);
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void everyKeyOpensItsTarget() throws Exception {
		// The static instance is reset by reflection so getInstance builds a router bound to this
		// test's application, not one kept from an earlier test.
		Field f = IntentRouter.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		IntentRouter router = IntentRouter.getInstance(app);
		// Pairs of key and expected class. Several keys share a target: QQ_LOGIN and SINA_LOGIN
		// both open OAuth and differ only in the LoginUrl extra.
		Object[][] targets = {{"Anonymous", Main.class}, {"Login", Login.class}, {"QQ_LOGIN", OAuth.class},
				{"SINA_LOGIN", OAuth.class}, {"Main", Main.class}, {"AllMessage", MessageList.class},
				{"ClassificationMessage", MessageList.class}, {"AddService", AllServiceActivity.class},
				{"settings", Settings.class}, {"Subscription", Subscription.class}, {"showPic", ViewMessage.class},
				{"About", About.class}};
		for (Object[] t : targets) {
			// The key is the assertion message, so a failure names the route that opened the wrong
			// class.
			assertEquals(t[0].toString(), ((Class) t[1]).getName(), launched(router, (String) t[0]).getComponent().getClassName());
		}
		assertTrue(launched(router, "Anonymous").getBooleanExtra("anonymous", false));
		assertTrue(launched(router, "QQ_LOGIN").getStringExtra("LoginUrl").endsWith("consumerName=QQ"));
		assertTrue(launched(router, "SINA_LOGIN").getStringExtra("LoginUrl").endsWith("consumerName=sinaweibo"));

		// RssMsg reuses MessageList; it differs from AllMessage by the rssMsg flag and the service
		// id under values.
		router.launchWithValue("RssMsg", "11");
		Intent rss = shadowOf(app).getNextStartedActivity();
		assertEquals(MessageList.class.getName(), rss.getComponent().getClassName());
		assertEquals("11", rss.getStringExtra("values"));
		assertTrue(rss.getBooleanExtra("rssMsg", false));

		// createIntent starts nothing, so these intents are read from the return value, not from
		// the shadow.
		Intent text = router.createIntent("showText", "7");
		assertEquals(TextMessageView.class.getName(), text.getComponent().getClassName());
		assertEquals("7", text.getStringExtra("messageId"));
		Intent view = router.createIntent("MessageView", "9");
		assertEquals(MessageView.class.getName(), view.getComponent().getClassName());
		assertEquals("9", view.getStringExtra("messageId"));
		// Keys that open no screen build system intents: a tel URI for a phone number, ACTION_VIEW
		// for a URL, and a media type taken from the extension, where .mp4 gives video/mp4 and
		// .mp3 gives audio/mp3.
		assertEquals("tel:5550100", router.createIntent("phoneNumber", "5550100").getDataString());
		assertEquals(Intent.ACTION_VIEW, router.createIntent("url", "http://push.example/").getAction());
		assertEquals("video/mp4", router.createIntent("media", "/sdcard/a.mp4").getType());
		assertEquals("audio/mp3", router.createIntent("media", "/sdcard/a.mp3").getType());
	}
}
