/*
 * Extends ScreensBBase for the screen tests. Its class setup replaces the parent's by loading
 * stubs/sample-data.json with extra posts into a temporary file, starting HttpStandIn on it and
 * using it as the HTTP proxy. Before each test it mounts external storage. Static helpers load
 * services, drop the network, start an activity, read the next started activity and click list
 * rows.
 */
package com.jalvelia.mama.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import com.jalvelia.mama.net.ApiEndpoint;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.net.RequestSender;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.BgTestBase.Recorder;

import standin.HttpStandIn;

/** ScreensB's set-up plus: more posts in the stand-in, mounted SD card, fresh content loader and handler registry. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreensABase extends ScreensBBase {

	/** Shadows ScreensBBase's: the sample data plus 24 posts of service 13 (two list pages) and post 2024 of service 12 with no article. */
	@BeforeClass
	public static void startStandIn() {
		try {
			JSONObject data = new JSONObject(new String(Files.readAllBytes(new File("stubs/sample-data.json").toPath()), "UTF-8"));
			JSONArray messages = data.getJSONArray("messages");
			// Example: i = 3 gives id 2003, title "Post 3", service 13, article 5004 and
			// publishDate 1700300003000. Only i = 24 gives service 12 with article 5999. createdAt
			// is the same for all, while publishDate rises 1 s per post.
			for (int i = 0; i < 25; i++) {
				String article = i < 24 ? "5004" : "5999";
				String date = String.valueOf(1700300000000L + i * 1000L);
				messages.put(new JSONObject().put("id", 2000 + i).put("title", "Post " + i).put("app", "4f6aede23f4b1b65e488644c")
						.put("contentType", 8).put("createdAt", 1700300000000L).put("serviceId", i < 24 ? "13" : "12")
						.put("content", new JSONObject().put("from", "http://push.example/blog/" + date).put("messageId", article)
								.put("publishDate", date).put("comment", 1)));
			}
			// The extended data goes to a temporary file, deleted when the JVM exits, because
			// HttpStandIn.start takes a path.
			File file = File.createTempFile("screensA", ".json");
			file.deleteOnExit();
			Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
			standIn = HttpStandIn.start(file.getPath());
			standIn.useAsProxy();
		} catch (Exception e) {
			// Any failure here aborts the class setup.
			throw new IllegalStateException(e);
		}
	}

	@Before
	public void freshScreens() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Stores the stand-in's services as Init does (waits for the reply, not on the database the sender writes). */
	static void loadServices() throws Exception {
		Recorder done = new Recorder();
		RequestSender.getInstance().send(ApiEndpoint.ALL_SERVICE, done);
		// Waits for the sender's what-1 reply recorded by Recorder.
		waitUntil(() -> done.find(1) != null);
	}

	static void noNetwork() {
		Context app = RuntimeEnvironment.getApplication();
		// No active NetworkInfo makes ConnectivityManager report that there is no network.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Intent next(Activity activity) {
		// Idles first so starts posted to the main looper are recorded before reading.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	static void clickRow(ListView list, int position) {
		// Builds the rows from the adapter so the click has an item at position.
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(position);
	}
}
