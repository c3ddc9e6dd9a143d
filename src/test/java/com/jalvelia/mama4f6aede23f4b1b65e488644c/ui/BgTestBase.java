/*
 * Base class for background tests. Before each test it resets the singletons, mounts external
 * storage, starts HttpStandIn with the sample data and routes HTTP through it, and creates a fresh
 * Recorder. After each test it drains the background executor before stopping the server, so
 * queued tasks can still reach it. waitFor polls a condition while running the main looper, so
 * messages posted to the Recorder are delivered; await builds on waitFor and Recorder.find.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.DataReset;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.util.BackgroundExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import standin.HttpStandIn;

/**
 * Test support for the background parts: the HTTP stand-in as proxy, mounted external storage,
 * fresh singletons, and waiting for worker threads while the main looper runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BgTestBase {
	protected HttpStandIn server;
	protected Application app;
	protected Recorder handler;

	@Before
	public void startUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		DataReset.reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The data path is relative to the working directory the tests run in.
		server = HttpStandIn.start("stubs/sample-data.json");
		server.useAsProxy();
		handler = new Recorder();
	}

	@After
	public void tearDown() throws Exception {
		finishBackgroundWork();
		server.stop();
	}

	/** Waits until the tasks a test left on the app's background executor have run, while the stand-in still answers. */
	public static void finishBackgroundWork() throws Exception {
		// The latch is counted down by a task queued after any the test left; if that has not
		// happened within 120 seconds, the test fails.
		CountDownLatch done = new CountDownLatch(1);
		BackgroundExecutor.execute(done::countDown);
		if (!done.await(120, TimeUnit.SECONDS)) {
			throw new AssertionError("background work still running");
		}
	}

	/** Runs the main looper until the condition holds, for at most 15 seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// The deadline is 15000 ms ahead; a condition that already holds returns at once, without
		// running the looper.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Idling the main looper delivers posted messages to the Recorder; the 20 ms sleep
			// gives worker threads time between checks.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Waits for a message with the given what and returns it. */
	protected Message await(final int what) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return handler.find(what) != null;
			}
		});
		// find returns the first match, so an older message with the same what wins unless the
		// test has cleared got.
		return handler.find(what);
	}

	/** A main-thread handler that keeps copies of the messages it gets. */
	public static class Recorder extends Handler {
		public final List<Message> got = new ArrayList<Message>();

		public Recorder() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			// The message is copied because the framework recycles the original once handleMessage
			// returns.
			got.add(Message.obtain(msg));
		}

		public Message find(int what) {
			for (Message m : got) {
				if (m.what == what) {
					return m;
				}
			}
			return null;
		}
	}
}
