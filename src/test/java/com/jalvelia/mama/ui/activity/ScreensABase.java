package com.jalvelia.mama.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import com.jalvelia.mama.net.ApiEndpoint;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.net.RequestSender;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.HtmlFormatter;

import standin.HttpStandIn;

/** Shared set-up of the ScreensA tests: HTTP stand-in as proxy, fresh app singletons, waiting on background work. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreensABase {
	static HttpStandIn server;

	/** The sample data plus 24 more posts of service 13 (two list pages) and one post of service 12 whose article is missing. */
	@BeforeClass
	public static void startServer() throws Exception {
		JSONObject data = new JSONObject(new String(Files.readAllBytes(new File("stubs/sample-data.json").toPath()), "UTF-8"));
		JSONArray messages = data.getJSONArray("messages");
		for (int i = 0; i < 25; i++) {
			String article = i < 24 ? "5004" : "5999";
			messages.put(new JSONObject().put("id", 2000 + i).put("title", "Post " + i).put("from", "http://push.example/blog/" + article)
					.put("app", "4f6aede23f4b1b65e488644c").put("contentType", 8).put("createdAt", 1700300000000L + i)
					.put("content", new JSONObject().put("from", "http://push.example/blog/" + article).put("messageId", article)
							.put("publishDate", String.valueOf(1700300000000L + i * 1000L)).put("comment", 1))
					.put("serviceId", i < 24 ? "13" : "12").put("summary", "").put("to", ""));
		}
		File file = File.createTempFile("screensA", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
		server = HttpStandIn.start(file.getPath());
		server.useAsProxy();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Robolectric keeps static fields between tests: drop the singletons that hold the last test's context, database or handlers. */
	@Before
	public void freshApp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String p = "com.jalvelia.mama4f6aede23f4b1b65e488644c.";
		for (String name : new String[] {"db.MessageDb", "db.ServiceDb", "db.HtmlFormatter", "db.CommentDb", "db.UserDb",
				"db.CategoryStore", "db.RecommendAppDb", "db.LbsDb", "db.AppConfig", "core.event.EventBus",
				"core.event.PushEventCenter", "ui.cache.ContentLoader", "ui.cache.LocationHelper", "ui.cache.HandlerRegistry",
				"ui.intent.IntentRouter"}) {
			Class<?> c = Class.forName(p + name);
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) {
					continue;
				}
				f.setAccessible(true);
				if (Map.class.isAssignableFrom(f.getType())) {
					((Map<?, ?>) f.get(null)).clear();
				} else if (f.getType() == c || Context.class.isAssignableFrom(f.getType()) || Handler.class == f.getType()) {
					f.set(null, null);
				} else if (f.getName().equals("prefs")) {
					f.set(null, RuntimeEnvironment.getApplication().getSharedPreferences("Jalvelia_Client", 0));
				}
			}
		}
	}

	/** Lets background threads run, handling what they post and moving the clock on, until done or 10 s. */
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 400 && !done.call(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
		}
	}

	static void loadServices() throws Exception {
		RequestSender.getInstance().send(ApiEndpoint.ALL_SERVICE, null);
		waitFor(() -> HtmlFormatter.getInstance().getCount() > 0);
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Intent next(Activity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	static void clickRow(ListView list, int position) {
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(position);
	}
}
