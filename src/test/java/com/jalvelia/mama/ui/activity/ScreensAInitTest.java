/*
 * Drives the launcher Init and the SwitchNotifyType router under Robolectric, checking which
 * screen each one starts and that each finishes itself. With a network, Init must eventually start
 * BlogList; without one, it must show the network-error toast and finish. The router tests depend
 * on HandlerRegistry. Before any handler is registered under "BlogList", a notification goes to
 * Init. After registration, the "what" extra picks the message screen.
 */
package com.jalvelia.mama.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.HandlerRegistry;

/** The launcher and the notification router. */
public class ScreensAInitTest extends ScreensABase {

	@Test
	public void initFetchesServicesThenOpensBlogList() throws Exception {
		ActivityController<Init> controller = Robolectric.buildActivity(Init.class).setup();
		Init init = controller.get();
		// Init starts BlogList only after background work. The main looper is therefore advanced
		// in 100 ms steps until a started activity appears; asserting right after setup would see
		// none.
		waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return shadowOf(init).peekNextStartedActivity() != null;
		});
		assertEquals(BlogList.class.getName(), next(init).getComponent().getClassName());
		assertTrue(init.isFinishing());
		controller.destroy();
	}

	@Test
	public void initWithoutNetworkTellsAndQuits() {
		// The toast is expected straight after setup, so the no-network state has to be in place
		// before the activity is built.
		noNetwork();
		ActivityController<Init> controller = Robolectric.buildActivity(Init.class).setup();
		assertEquals(string(R.string.down_service_network_error), toast());
		assertTrue(controller.get().isFinishing());
		controller.destroy();
	}

	@Test
	public void switchNotifyTypeRoutesByWhat() {
		Intent notify = new Intent().putExtra("what", 1006).putExtra("messageId", "1001").putExtra("serviceId", "11");
		// No handler is registered under "BlogList" yet, so the router hands the notification to
		// Init and keeps its messageId extra.
		Intent init = next(start(SwitchNotifyType.class, notify));
		assertEquals(Init.class.getName(), init.getComponent().getClassName());
		assertEquals("1001", init.getStringExtra("messageId"));

		// Once a handler exists under "BlogList", what 1006 opens MessageView directly.
		HandlerRegistry.registerHandler("BlogList", new Handler());
		assertEquals(MessageView.class.getName(), next(start(SwitchNotifyType.class, notify)).getComponent().getClassName());
		// putExtra changes notify in place, so this second start sees what 1007 and must open
		// TextMessageView.
		Activity router = start(SwitchNotifyType.class, notify.putExtra("what", 1007));
		assertEquals(TextMessageView.class.getName(), next(router).getComponent().getClassName());
		assertTrue(router.isFinishing());
	}

	@Test
	public void switchNotifyTypeWithoutKnownWhatOpensNothing() {
		HandlerRegistry.registerHandler("BlogList", new Handler());
		// The intent carries no "what" extra: the router starts nothing, yet it still finishes.
		Activity router = start(SwitchNotifyType.class, new Intent().putExtra("messageId", "1001"));
		assertNull(next(router));
		assertTrue(router.isFinishing());
	}
}
