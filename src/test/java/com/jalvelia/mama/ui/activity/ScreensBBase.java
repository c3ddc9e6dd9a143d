/*
 * Shared set-up for the ScreensB tests. One HttpStandIn per test class serves
 * stubs/sample-data.json and is installed as the proxy, so requests to hosts such as api.example
 * and push.example reach it. DataReset clears app statics before each test, and BgTestBase lets
 * background work finish after it. The helpers wait on the main looper, fetch pages through the
 * proxy, seed messages, and read toasts, strings and started intents.
 */
package com.jalvelia.mama.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.net.MessageParser;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.DataReset;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.BgTestBase;

import java.io.InputStream;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.HttpStandIn;

/** Shared set-up of the ScreensB tests: the HTTP stand-in as proxy, fresh app statics, waiting helpers. */
public abstract class ScreensBBase {
	/**
	 * Static because the class-level JUnit hooks are static; every test in the class shares it.
	 */
	static HttpStandIn standIn;

	@BeforeClass
	public static void startStandIn() {
		standIn = HttpStandIn.start("stubs/sample-data.json");
		standIn.useAsProxy();
	}

	@AfterClass
	public static void stopStandIn() {
		standIn.stop();
	}

	@Before
	public void resetStatics() throws Exception {
		DataReset.reset();
	}

	@After
	public void finishBackgroundWork() throws Exception {
		// Runs after each test so work left over from one test cannot report into the next.
		BgTestBase.finishBackgroundWork();
	}

	/** Runs the main looper until done holds (background work reports through handlers). */
	static void waitUntil(BooleanSupplier done) throws Exception {
		// After done holds, the main looper is idled once more so handler messages posted by the
		// last background step are handled before the asserts.
		BgTestBase.waitFor(done::getAsBoolean);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What a browser would fetch: a page from the stand-in through the proxy. */
	static String fetch(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		// Reads the whole body as UTF-8.
		String page = new String(in.readAllBytes(), "UTF-8");
		in.close();
		return page;
	}

	static String href(String page) {
		// Returns the value of the last href="..." in the page, since the greedy leading .* skips
		// earlier ones; a page without href comes back unchanged.
		return page.replaceAll("(?s).*href=\"([^\"]*)\".*", "$1");
	}

	/** Stores the stand-in's messages of a query the way the message lists do. */
	static void seedMessages(String query) throws Exception {
		// The parser is initialised before parsing the fetched list into stored messages.
		MessageParser.init();
		MessageParser.parseCount(fetch("http://api.example/msg/api/message/anonymousMessage?" + query));
	}

	static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static Intent started() {
		// Takes the application's next started activity off Robolectric's queue; null if none is
		// left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
