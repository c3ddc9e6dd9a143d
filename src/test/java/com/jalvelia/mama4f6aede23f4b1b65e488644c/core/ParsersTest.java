/*
 * Tests MessageParser together with MessageDb. msg builds one message as JSON with the sender
 * "appmaster", createdAt 1000 and a fixed summary, and article builds forwarded-article content.
 * setUp resets the singletons so each test starts from an empty database. One test checks that
 * contentType 0 to 8 each map to their content class and read back their fields; the other checks
 * that malformed, unknown-type and duplicate messages are not stored.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import com.jalvelia.mama.core.model.ServiceMessage;
import com.jalvelia.mama.core.model.content.ApkContent;
import com.jalvelia.mama.core.model.content.ImageContent;
import com.jalvelia.mama.core.model.content.NumberContent;
import com.jalvelia.mama.core.model.content.VideoContent;
import com.jalvelia.mama.core.model.content.ForwardContent;
import com.jalvelia.mama.core.model.content.UrlContent;
import com.jalvelia.mama.core.model.content.AudioContent;
import com.jalvelia.mama.core.model.content.TextContent;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.net.MessageParser;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.DataReset;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.MessageDb;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

	@Before
	public void setUp() throws Exception {
		DataReset.reset();
	}

	/**
	 * content is inserted unquoted, so it must already be valid JSON; title and serviceId are
	 * placed between quotes as they are, so they must hold no quotes or backslashes.
	 */
	public static String msg(int id, int type, String content, String serviceId, String title) {
		return "{\"id\":" + id + ",\"title\":\"" + title + "\",\"from\":\"appmaster\",\"app\":\"a\",\"contentType\":" + type
				+ ",\"content\":" + content + ",\"createdAt\":1000,\"serviceId\":\"" + serviceId + "\",\"summary\":\"s\"}";
	}

	static String article(String url, String published) {
		return "{\"from\":\"" + url + "\",\"messageId\":\"5\",\"publishDate\":\"" + published + "\",\"comment\":2}";
	}

	/**
	 * Returns null when no row has this id, and closes the cursor in both cases.
	 */
	private static ServiceMessage stored(long id) {
		Cursor c = MessageDb.getInstance().getMessageById("" + id);
		ServiceMessage m = c.moveToFirst() ? ServiceMessage.fromCursor(c) : null;
		c.close();
		return m;
	}

	@Test
	public void everyContentTypeIsStoredAndReadBack() throws Exception {
		String loc = "{\"location\":\"http://files.example/f\"}";
		String body = "[" + msg(1, 0, "{\"body\":\"hi\"}", "", "t") + "," + msg(2, 1, loc, "", "t") + ","
				+ msg(3, 2, loc, "", "t") + "," + msg(4, 3, article("http://a/4", "5000"), "9", "t") + ","
				+ msg(5, 4, "{\"body\":\"123\"}", "", "t") + "," + msg(6, 5, loc, "", "t") + "," + msg(7, 6, loc, "", "t") + ","
				+ msg(8, 7, loc, "", "t") + "," + msg(9, 8, article("http://a/9", "6000"), "9", "t") + "]";
		// parseCount returns how many messages were stored, so 9 means every type was accepted.
		assertEquals(9, MessageParser.parseCount(body));
		// Types 3 and 8 both map to ForwardContent, and each entry lines up with the message whose
		// id is its index plus one.
		Class<?>[] classes = {TextContent.class, ImageContent.class, UrlContent.class, ForwardContent.class, NumberContent.class,
				VideoContent.class, AudioContent.class, ApkContent.class, ForwardContent.class};
		for (int i = 0; i < 9; i++) {
			assertEquals(classes[i], stored(i + 1).content.getClass());
		}
		// TextContent.text keeps the whole content object as a string, so the body is read back by
		// parsing it again.
		assertEquals("hi", new JSONObject(((TextContent) stored(1).content).text).getString("body"));
		assertEquals("http://files.example/f", ((ImageContent) stored(2).content).location);
		assertEquals("123", ((NumberContent) stored(5).content).body);
		ForwardContent f = (ForwardContent) stored(9).content;
		assertEquals("5", f.messageId);
		assertEquals(2, f.comment);
		// Forwarded messages take their date from the article's publishDate (6000); the others
		// take createdAt (1000).
		assertEquals(6000, stored(9).publishDate.getTime());
		assertEquals(1000, stored(1).publishDate.getTime());
	}

	@Test
	public void badMessagesAreSkippedAndDuplicatesNotStored() throws Exception {
		// Input that is not a JSON array stores nothing and counts 0.
		assertEquals(0, MessageParser.parseCount("not json"));
		assertEquals(0, MessageParser.parseCount("{\"id\":1}"));
		// contentType 9 is unknown, so parse returns null instead of a message.
		assertNull(MessageParser.getInstance().parse(new JSONObject(msg(1, 9, "{}", "", "t"))));
		String good = msg(1, 3, article("http://a/1", "5000"), "9", "first");
		// Of one good message, one with type 9 and one missing most fields, only the first is
		// stored.
		String body = "[" + good + "," + msg(2, 9, "{}", "", "t") + ",{\"id\":3,\"contentType\":0}]";
		assertEquals(1, MessageParser.parseCount(body));
		assertNull(stored(2));
		// Parsing the same message again still reports a count of 1.
		assertEquals(1, MessageParser.parseCount("[" + good + "]"));
		// another id with the same article url, or the same publish date and title, in the same service is not stored
		MessageParser.parseCount("[" + msg(4, 3, article("http://a/1", "7000"), "9", "other") + ","
				+ msg(5, 3, article("http://a/5", "5000"), "9", "first") + "," + msg(6, 3, article("http://a/6", "5000"), "8", "first") + "]");
		// Message 4 repeats the article URL of message 1 in service 9, and message 5 repeats its
		// date and title in service 9, so both are dropped; message 6 has the same date and title
		// but is in service 8, so it is kept.
		assertNull(stored(4));
		assertNull(stored(5));
		assertEquals("first", stored(6).title);
	}
}
