/*
 * Tests ContentLoader, PageLoader and CacheTrimmer against BgTestBase's server and main looper.
 * setUp stores the sample messages plus message 1099, which points at an article the server lacks,
 * and sets the app id that appears in the cache path. load clears the Recorder and starts an
 * archive fetch, and done waits for the final message that follows the progress messages. The
 * tests cover fetching, unpacking and reusing archives, the error paths, the fallback when storage
 * is missing, blog assets, prefetch by load mode and network type, and trimming by policy and
 * clear-all.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Message;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.net.MessageParser;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.AppConfig;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.MessageDb;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.BgTestBase;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Article archives, blog assets, page prefetch and cache trimming against the HTTP stand-in. */
public class ContentJobsTest extends BgTestBase {
	private ContentLoader loader;

	@Before
	public void setUp() throws Exception {
		// The app id becomes a folder under appMaster in the external cache path, as the first
		// test asserts.
		AppConfig.setAppId("4f6aede23f4b1b65e488644c");
		JSONArray messages = new JSONObject(new String(Files.readAllBytes(new File("stubs/sample-data.json").toPath()), "UTF-8"))
				.getJSONArray("messages");
		// 1099 names an article the server does not have.
		messages.put(new JSONObject(messages.getJSONObject(0).toString()).put("id", 1099).put("title", "Gone")
				.put("content", new JSONObject().put("from", "http://push.example/blog/9999").put("messageId", "9999")
						.put("publishDate", "1700000000001").put("comment", 0)));
		MessageParser.getInstance().parse(messages.toString());
		loader = ContentLoader.getInstance(app);
	}

	private String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	/** The last 10001 message: the result that follows the 1008 progress messages. */
	private Message done() throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Progress messages carry arg1 1008; the wait ends as soon as the newest message
				// has any other arg1.
				return handler.got.size() > 0 && handler.got.get(handler.got.size() - 1).arg1 != 1008;
			}
		});
		return handler.got.get(handler.got.size() - 1);
	}

	private Message load(long id) throws Exception {
		// Cleared so that done cannot return a result left by an earlier load.
		handler.got.clear();
		loader.loadArchiveZip(id, handler);
		return done();
	}

	@Test
	public void archiveIsFetchedUnzippedMarkedAndReused() throws Exception {
		assertEquals(1003, load(1001).arg1);
		File index = new File(CacheFiles.getCacheFilePath(1001), "index.html");
		assertTrue(read(index).contains("Posts about tools"));
		assertTrue(index.getPath().startsWith(Environment.getExternalStorageDirectory() + "/appMaster/4f6aede23f4b1b65e488644c/"));
		// A successful load also marks the message viewed and removes the downloaded zip after
		// unpacking.
		assertEquals(1, MessageDb.getInstance().getViewHistory().getCount());
		assertFalse(new File(CacheFiles.getCacheFilePath("1001.zip")).exists());

		// index.html is overwritten and the load repeated; it still reports 1003 and the file
		// keeps "kept", so an existing cache folder is reused and not downloaded again.
		FileWriter writer = new FileWriter(index);
		writer.write("kept");
		writer.close();
		assertEquals(1003, load(1001).arg1);
		assertEquals("kept", read(index));
	}

	@Test
	public void archiveErrorsBadZipAndNoSdCard() throws Exception {
		// A missing article ends with arg1 1004 and arg2 2108 and leaves no folder.
		Message msg = load(1099);
		assertEquals(1004, msg.arg1);
		assertEquals(2108, msg.arg2);
		assertFalse(new File(CacheFiles.getCacheFilePath(1099)).exists());

		// A picture is no zip: nothing is unpacked, cached or left behind.
		handler.got.clear();
		// A PNG passed as a zip ends with arg2 2003 and leaves no folder, no zip file and no
		// history entry.
		ContentLoader.downloadContent(loader, "http://push.example/icons/11.png", "77", "zip", handler, true);
		assertEquals(2003, done().arg2);
		assertFalse(new File(CacheFiles.getCacheFilePath("77")).exists());
		assertFalse(new File(CacheFiles.getCacheFilePath("77.zip")).exists());
		assertEquals(0, MessageDb.getInstance().getViewHistory().getCount());

		// Without an SD card the cache lives in the app's own files folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// With storage removed, the same load succeeds and writes under getFilesDir()/content.
		assertEquals(1003, load(1002).arg1);
		assertTrue(new File(app.getFilesDir(), "content/1002/index.html").exists());
	}

	@Test
	public void blogAssetsZipIsUnpacked() throws Exception {
		loader.loadBlogFile(handler);
		assertEquals(1003, done().arg1);
		assertTrue(new File(CacheFiles.getCacheFilePath("blogfile")).list().length > 0);
	}

	/**
	 * Starts a prefetch for the arguments 1 and "11", then waits until no PageLoadThread or
	 * NetworkZipThread is alive.
	 */
	private void prefetch() throws Exception {
		PageLoader.loadPageAsync(app, 1, "11");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// enumerate also lists a thread that has just started; getAllStackTraces may not yet
				Thread[] threads = new Thread[Thread.activeCount() + 10];
				for (Thread t : java.util.Arrays.copyOf(threads, Thread.enumerate(threads))) {
					if (t instanceof PageLoadThread || t instanceof NetworkZipThread) {
						return false;
					}
				}
				return true;
			}
		});
	}

	@Test
	public void pagePrefetchFollowsLoadMode() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		// 0: Wi-Fi only, so nothing loads over mobile.
		ContentSettings.setContentLoadType(0);
		prefetch();
		assertFalse(new File(CacheFiles.getCacheFilePath(1001)).exists());
		// 2: any network.
		ContentSettings.setContentLoadType(2);
		prefetch();
		assertTrue(new File(CacheFiles.getCacheFilePath(1001), "index.html").exists());
		assertTrue(new File(CacheFiles.getCacheFilePath(1002), "index.html").exists());
		// With these arguments, 1001 and 1002 are cached and 1003 is not.
		assertFalse(new File(CacheFiles.getCacheFilePath(1003)).exists());
	}

	@Test
	public void pagePrefetchRunsOnWifiWithoutMobileData() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Mobile network info is removed entirely, so only the connected Wi-Fi can let the
		// prefetch run; this test sets no load type.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		prefetch();
		assertTrue(new File(CacheFiles.getCacheFilePath(1001), "index.html").exists());
	}

	@Test
	public void cacheTrimKeepsByPolicyAndClearAllEmptiesIt() throws Exception {
		JSONArray many = new JSONArray();
		// 101 text messages with increasing createdAt are stored, and each is marked viewed and
		// given a cache folder.
		for (int i = 1; i <= 101; i++) {
			many.put(new JSONObject().put("id", 2000 + i).put("title", "t" + i).put("contentType", 0)
					.put("content", new JSONObject().put("body", "b")).put("createdAt", 1700000000000L + i));
		}
		MessageParser.getInstance().parse(many.toString());
		for (int i = 1; i <= 101; i++) {
			MessageDb.getInstance().markViewed(String.valueOf(2000 + i));
			new File(CacheFiles.getCacheFilePath(2000 + i)).mkdirs();
		}
		ContentSettings.setContentClearType(10);
		CacheTrimmer.trimCache();
		// Clear type 10 removes nothing from the 101 entries.
		assertEquals(101, MessageDb.getInstance().getViewHistory().getCount());
		ContentSettings.setContentClearType(11);
		CacheTrimmer.trimCache();
		// Clear type 11 trims asynchronously, so the test waits until 100 history entries remain,
		// each with one folder.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MessageDb.getInstance().getViewHistory().getCount() == 100;
			}
		});
		assertEquals(100, new File(CacheFiles.getCacheDir()).list().length);

		// syncCache empties the whole cache and history; message 1010 is awaited before both are
		// checked.
		CacheTrimmer.syncCache(handler);
		await(1010);
		assertEquals(0, new File(CacheFiles.getCacheDir()).list().length);
		assertEquals(0, MessageDb.getInstance().getViewHistory().getCount());
	}
}
