/*
 * Rewrites static fields by reflection so that each test starts from fresh state. reset first
 * points the app context at the current Robolectric application. It then nulls the DAO and
 * event-bus singletons so the next getInstance builds new ones, gives AppConfig the preferences of
 * this application, nulls the UI singletons named as strings, and replaces the handler registry
 * with an empty map. It must run before any getInstance in a test. Field and class names are
 * looked up as strings, so renaming any of them fails here at run time.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.db;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.robolectric.RuntimeEnvironment;

/**
 * Test support: Robolectric keeps statics across tests, so point the app context, the DAO singletons,
 * AppConfig's preferences and the event bus at the current test's application, and drop the screens' loaders,
 * router and handler registry.
 */
public final class DataReset {

	public static void reset() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		set(Class.forName("com.aldelio.pns.Application"), "context", app);
		// Each class listed must declare a static field named exactly "instance".
		for (Class<?> c : new Class<?>[] {MessageDb.class, ServiceDb.class, UserDb.class, CommentDb.class,
				CategoryStore.class, ServiceClassificationDb.class, RecommendAppDb.class, LbsDb.class,
				com.jalvelia.mama4f6aede23f4b1b65e488644c.core.event.EventBus.class}) {
			set(c, "instance", null);
		}
		set(AppConfig.class, "prefs", app.getSharedPreferences("Jalvelia_Client", Context.MODE_PRIVATE));
		// These types are loaded with Class.forName, so a missing or renamed class throws
		// ClassNotFoundException instead of failing to compile.
		String p = "com.jalvelia.mama4f6aede23f4b1b65e488644c.";
		for (String type : new String[] {"ui.intent.IntentRouter", "ui.cache.LocationHelper", "ui.cache.ContentLoader",
				"ui.download.LbsInfoSender", "ui.download.RecommendAppListLoader", "ui.download.RecommendCategoryIconLoader",
				"ui.download.RecommendAppIconLoader", "core.event.PushEventCenter"}) {
			set(Class.forName(p + type), "instance", null);
		}
		set(Class.forName(p + "ui.cache.HandlerRegistry"), "handlers", new HashMap<Object, Object>());
	}

	/**
	 * The receiver passed is null, so this works only for static fields; an instance field would
	 * make Field.set throw NullPointerException.
	 */
	private static void set(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}
}
