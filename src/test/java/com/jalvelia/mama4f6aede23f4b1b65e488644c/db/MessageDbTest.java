/*
 * Tests MessageDb's marks and queries on three messages seeded before each test. Id 1 is a text
 * message from "appmaster", id 2 an image and id 3 a URL message, and the replace calls give the
 * last two other senders. The tests cover read, favourite and view-history marks and their order,
 * app-master filtering, local-file lookup while another cursor is open, and that saving posts one
 * event per registered handler.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalvelia.mama.core.model.ServiceMessage;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.event.EventBus;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.net.MessageParser;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.ParsersTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageDbTest {
	private MessageDb db;

	@Before
	public void setUp() throws Exception {
		DataReset.reset();
		db = MessageDb.getInstance();
		String loc = "{\"location\":\"http://files.example/f\"}";
		// replace swaps the "from" value of messages 2 and 3, so only message 1 counts as coming
		// from the app master.
		MessageParser.parseCount("[" + ParsersTest.msg(1, 0, "{\"body\":\"b\"}", "", "sys") + ","
				+ ParsersTest.msg(2, 1, loc, "", "img").replace("appmaster", "http://x") + ","
				+ ParsersTest.msg(3, 2, loc, "", "url").replace("appmaster", "http://y") + "]");
	}

	/**
	 * Starts from before the first row, collects every message id in cursor order and closes the
	 * cursor.
	 */
	private static List<Long> ids(Cursor c) {
		List<Long> ids = new ArrayList<Long>();
		while (c.moveToNext()) {
			ids.add(ServiceMessage.fromCursor(c).messageId);
		}
		c.close();
		return ids;
	}

	/**
	 * Assumes the row exists, since the moveToFirst result is not checked.
	 */
	private ServiceMessage get(String id) {
		Cursor c = db.getMessageById(id);
		c.moveToFirst();
		ServiceMessage m = ServiceMessage.fromCursor(c);
		c.close();
		return m;
	}

	@Test
	public void readFavouriteAndCachedMarks() throws Exception {
		db.markRead("2");
		assertEquals(1, get("2").whetherRead);
		assertEquals(0, get("3").whetherRead);
		assertTrue(db.markMessage("3"));
		// The short sleeps give the marks distinct timestamps, so the asserted orders cannot be
		// decided by ties.
		Thread.sleep(5);
		assertTrue(db.markMessage("2"));
		assertEquals("[2, 3]", ids(db.getMarkedMessages()).toString());
		assertTrue(db.unmarkMessage("2"));
		assertEquals("[3]", ids(db.getMarkedMessages()).toString());
		db.markViewed("3");
		Thread.sleep(5);
		db.markViewed("1");
		assertEquals("[3, 1]", ids(db.getViewHistory()).toString());
		db.clearViewAt("3");
		assertEquals("[1]", ids(db.getViewHistory()).toString());
	}

	@Test
	public void systemMessagesAreThoseFromTheAppMaster() {
		assertEquals("[1]", ids(db.getAppMasterMessages()).toString());
	}

	@Test
	public void localFileIsFoundByContentAndUpdateKeepsDatabaseOpen() {
		assertNull(db.getLocalFileByContent("http://files.example/f"));
		// This cursor is opened before the update and read after it, which checks that
		// updateLocalFile leaves the database open for cursors already in use.
		Cursor open = db.getMessagesByServiceId("", -1);
		db.updateLocalFile("2", "/sdcard/f.png");
		assertEquals(3, open.getCount());
		open.close();
		assertEquals("/sdcard/f.png", db.getLocalFileByContent("http://files.example/f"));
		assertEquals("/sdcard/f.png", get("2").localFile);
	}

	@Test
	public void savingPostsOneMessageEventPerHandler() throws Exception {
		final List<Message> got = new ArrayList<Message>();
		Handler h = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got.add(Message.obtain(msg));
			}
		};
		EventBus.getInstance().addHandler(h);
		// The same handler is added twice but receives only one event, so repeated registrations
		// collapse to one.
		EventBus.getInstance().addHandler(h);
		MessageParser.parseCount("[" + ParsersTest.msg(4, 0, "{\"body\":\"c\"}", "", "new") + "]");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, got.size());
		// One message is delivered: what is 1006 and obj is a list holding the single new message.
		assertEquals(1006, got.get(0).what);
		assertEquals(1, ((List<?>) got.get(0).obj).size());
		EventBus.getInstance().removeHandler(h);
		MessageParser.parseCount("[" + ParsersTest.msg(5, 0, "{\"body\":\"d\"}", "", "newer") + "]");
		shadowOf(Looper.getMainLooper()).idle();
		// After removeHandler, saving another message delivers nothing more.
		assertEquals(1, got.size());
	}
}
