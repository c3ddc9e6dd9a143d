package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalvelia.mama.net.ApiEndpoint;
import com.jalvelia.mama.ui.activity.Init;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.net.RequestSender;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.AppConfig;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.CategoryStore;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.LbsDb;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.RecommendAppDb;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.BgTestBase;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.AnalyticsTracker;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.UiUtils;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.loader.AdConfigLoader;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.type.ListType;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Recommended apps and categories, feedback, share, ads and analytics against the HTTP stand-in. */
public class RemoteJobsTest extends BgTestBase {
	/**
	 * App list query with an empty clientidlist; the paging test appends pageIndex to it.
	 */
	private static final String APPS = "http://catalog.example/service/appList.action?categoryId=1&clientidlist=";

	/** What the stand-in has received (feedback, shares, lbs). */
	private JSONObject store() throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://standin.local/admin/store")
				.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.getPort())));
		InputStream in = c.getInputStream();
		// The \A delimiter makes Scanner return the whole reply body as one token.
		return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
	}

	private Message loadApps(String url, boolean keep) throws Exception {
		// Clears earlier messages so the await cannot be met by a reply left over from a previous
		// load.
		handler.got.clear();
		// keep goes straight to loadAppList; the paging test shows true keeps existing rows and
		// false replaces them.
		RecommendAppListLoader.getInstance(app, handler).loadAppList(url, keep);
		return await(2000);
	}

	/**
	 * Closes the cursor after reading its size so counts taken in a loop leave no cursor open.
	 */
	private int count(Cursor cursor) {
		int n = cursor.getCount();
		cursor.close();
		return n;
	}

	@Test
	public void recommendedAppsPagesAndIcons() throws Exception {
		Message page = loadApps(APPS, false);
		// For the first page, arg1 and arg2 are both 1 and obj holds the page index as a string;
		// the two apps in the answer become two rows.
		assertEquals(1, page.arg1);
		assertEquals(1, page.arg2);
		assertEquals("1", page.obj);
		assertEquals(2, count(RecommendAppDb.getAll()));

		handler.got.clear();
		RecommendAppIconLoader.getInstance(app, handler).startLoading();
		await(2001);
		// By the time code 2001 arrives, three messages in all have reached the handler for this
		// two-app list.
		assertEquals(3, handler.got.size());
		assertTrue(new File(app.getFilesDir(), "recommend_app_a1.png").length() > 0);
		Cursor c = RecommendAppDb.getAll();
		c.moveToFirst();
		// iconpath holds only the file name, relative to getFilesDir.
		assertEquals("recommend_app_a1.png", c.getString(c.getColumnIndex("iconpath")));
		c.close();

		// A further page keeps what is there; a fresh load drops the rows and their icons.
		page = loadApps(APPS + "&pageIndex=2", true);
		assertEquals("2", page.obj);
		assertEquals(2, count(RecommendAppDb.getAll()));
		loadApps(APPS, false);
		assertFalse(new File(app.getFilesDir(), "recommend_app_a1.png").exists());
	}

	@Test
	public void recommendErrorsAndEmptyAnswer() throws Exception {
		// An unknown service path fails: arg1 is 0 and obj carries the loader's error text.
		Message page = loadApps("http://catalog.example/service/none.action", false);
		assertEquals(0, page.arg1);
		assertEquals("\u7f51\u7edc\u9519\u8bef\u3002", page.obj);
		// The feedback service answers 200 with no body.
		page = loadApps("http://feedback.example/service/feedbackadd.action", false);
		// A 200 reply with no body also gives arg1 0, but obj holds a different text from the
		// failed request above.
		assertEquals(0, page.arg1);
		assertEquals("\u6ca1\u6709\u66f4\u591a\u6570\u636e", page.obj);
	}

	@Test
	public void categoryIconsAreLoaded() throws Exception {
		// The category list is requested and awaited under code 9 first, so the icon loader has
		// categories to work on.
		RequestSender.getInstance().sendRequest(ApiEndpoint.RECOMMEND_CATEGORY_LIST, new JSONObject().put("ims", "0"), handler, 9);
		await(9);
		handler.got.clear();
		RecommendCategoryIconLoader.getInstance(app, handler).loadIcons();
		await(2001);
		assertEquals(3, handler.got.size());
		assertTrue(new File(app.getFilesDir(), "recommend_category_1.png").length() > 0);
		assertFalse(new File(app.getFilesDir(), "recommend_category_2.png").exists());
		CategoryStore.getInstance();
		Cursor c = CategoryStore.getAll();
		c.moveToFirst();
		assertEquals("recommend_category_1.png", c.getString(c.getColumnIndex("iconpath")));
		c.close();
	}

	@Test
	public void feedbackAndShareArePosted() throws Exception {
		FeedbackLauncher.sendFeedback(handler, "4f6aede23f4b1b65e488644c", "1.0", "Nice app");
		// Feedback success is arg1 0 on code 2001; the posted content is then read back from the
		// feedback array of the store.
		assertEquals(0, await(2001).arg1);
		assertEquals("Nice app", store().getJSONArray("feedback").getJSONObject(0).getString("content"));

		ShareBlogLauncher.shareBlog(handler, new JSONObject().put("site", "sinaminiblog").put("username", "bob")
				.put("password", "pw").put("url", "http://push.example/blog/5001").put("summary", "Read"));
		assertEquals(0, await(2002).arg1);
		// A successful share also saves the account under its site key.
		assertEquals("bob", AppConfig.loadWeiboAccount("sinaminiblog").username);
		assertEquals(1, store().getJSONArray("shares").length());
	}

	@Test
	public void shareWithoutSiteReportsFailure() throws Exception {
		ShareBlogLauncher.shareBlog(handler, new JSONObject().put("username", "bob").put("password", "pw"));
		// With no site field, the share reports arg1 1 on code 2002, not the 0 a success gives.
		assertEquals(1, await(2002).arg1);
	}

	@Test
	public void adIsConfiguredShownOpenedAndRemoved() throws Exception {
		// The ad config is fetched before any AppConfig query; after that, the favourite-list slot
		// reports as enabled.
		AdConfigLoader.fetchConfig(handler, app);
		int slot = ListType.FAVORITE_LIST.getCode();
		assertTrue(AppConfig.isAdEnabled(slot));
		ListView list = new ListView(app);
		View header = UiUtils.addAdHeader(list, app, ListType.FAVORITE_LIST.getKey(), AppConfig.getAdClickUrl(slot),
				AppConfig.getAdShowTime(slot), handler);
		assertNotNull(header);
		list.setAdapter(new ArrayAdapter<String>(app, android.R.layout.simple_list_item_1, new String[] {"a"}));
		assertEquals(1, list.getHeaderViewsCount());

		header.findViewById(R.id.bbt_ad_pic).performClick();
		// Clicking the ad picture starts an activity whose data is the configured click URL.
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(AppConfig.getAdClickUrl(slot), opened.getDataString());

		// Moving the main looper on by the configured show time, taken as seconds, lets the
		// handler receive a 1014 message.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(AppConfig.getAdShowTime(slot)));
		assertNotNull(handler.find(1014));
		UiUtils.removeAdHeader(list, header);
		assertEquals(0, list.getHeaderViewsCount());
	}

	@Test
	public void locationFixIsSavedAndUploaded() throws Exception {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// GPS is enabled before Init is created, so the provider is already on when Init sets up
		// location.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		ActivityController<Init> init = Robolectric.buildActivity(Init.class).create();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(116.4);
		fix.setLatitude(39.9);
		fix.setAltitude(50);
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(fix);
		// Both must hold: the store shows an lbs upload, and LbsDb.getRecent returns no rows.
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return store().getJSONArray("lbs").length() > 0 && count(LbsDb.getRecent()) == 0;
			}
		});
		assertTrue(store().getJSONArray("lbs").toString().contains("116.4"));
		init.destroy();
	}

	@Test
	public void analyticsEventsReachTheAgent() {
		AnalyticsTracker.trackOpenBlog("5001");
		boolean seen = false;
		// The event is checked through the log lines under this tag, matching both the event name
		// and the blog id followed by " : ".
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryStandIn")) {
			seen |= item.msg.contains("appmaster open blog") && item.msg.contains("5001 : ");
		}
		assertTrue(seen);
	}
}
