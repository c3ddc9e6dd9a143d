/*
 * Runs each ApiEndpoint job through RequestSender with a main-looper Handler that records a copy
 * of every message it gets. Each test then checks the reply's what, the local databases or
 * AppConfig, and the server's state read from /admin/store. reply() is the sync point: it idles
 * the main looper up to 500 times, 20 ms apart (about 10 s), and returns the what of the next
 * unread reply in order. seen is the index of that next reply and is reset together with replies.
 */
package com.jalvelia.mama.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalvelia.mama.core.model.LoginAccount;
import com.jalvelia.mama.net.task.AllServiceTask;
import com.jalvelia.mama.net.task.SubmitCommentTask;
import com.jalvelia.mama.ui.activity.ScreensBBase;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.event.EventBus;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.net.RequestSender;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.AppConfig;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.CategoryStore;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.CommentDb;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.ServiceClassificationDb;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.MessageDb;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.ServiceDb;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.UserDb;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.CommentSubmitter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each endpoint job run through RequestSender against the HTTP stand-in: what it stored and the what it replied. */
@RunWith(RobolectricTestRunner.class)
public class EndpointJobsTest extends ScreensBBase {
	private static final String APP = "4f6aede23f4b1b65e488644c";
	private final List<Message> replies = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Copied because the looper recycles the original Message once handleMessage returns.
			replies.add(Message.obtain(msg));
		}
	};

	private int seen = 0;

	/** Waits for the next reply on the main looper and returns its what. */
	private int reply() throws Exception {
		// If nothing arrives, replies.get(seen) throws and fails the test.
		for (int i = 0; i < 500 && replies.size() == seen; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return replies.get(seen++).what;
	}

	private int run(ApiEndpoint endpoint, String json, int what) throws Exception {
		// A null json sends no parameters object.
		RequestSender.getInstance().sendWithParams(endpoint, json == null ? null : new JSONObject(json), handler, what);
		return reply();
	}

	private static JSONObject store() throws Exception {
		// A GET with no parameters returns the server's whole recorded state as JSON.
		return new JSONObject(EntityUtils.toString(HttpHelper.doGetWithParams(null, "http://standin.local/admin/store").getEntity()));
	}

	private static int count(Cursor c) {
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void allServiceStoresServicesAndClassifications() throws Exception {
		RequestSender.getInstance().send(ApiEndpoint.ALL_SERVICE, handler);
		assertEquals(1, reply());
		assertEquals(4, AllServiceTask.getServices().size());
		assertEquals(4, count(ServiceDb.getInstance().getServices()));
		assertEquals(4, ServiceClassificationDb.getInstance().getCount());
		// 3 of the 4 stored classifications have type "rss".
		assertEquals(3, count(ServiceClassificationDb.getInstance().getByType("rss")));
	}

	@Test
	public void subscriptionReplacesServicesKeepsMessagesAndDoesNotGrow() throws Exception {
		RequestSender.getInstance().send(ApiEndpoint.ALL_SERVICE, handler);
		reply();
		// Messages for service 11 are stored first, so the test can show that a subscription keeps
		// them.
		run(ApiEndpoint.LIST_MESSAGE, "{\"serviceId\":\"11\"}", 1);
		// Registered on EventBus too, so the handler also receives the bus event (what 1008)
		// besides the request reply.
		EventBus.getInstance().addHandler(handler);
		for (int i = 0; i < 2; i++) {
			// Cleared each round, so indices 0 and 1 refer to this round's two replies.
			replies.clear();
			seen = 0;
			RequestSender.getInstance().sendSimpleRequest(ApiEndpoint.ALL_SUBSCRIPTION, handler);
			reply();
			reply();
			assertEquals(1008, replies.get(0).what);
			// The event carries a list with one entry.
			assertEquals(1, ((List<?>) replies.get(0).obj).size());
			assertEquals(1, replies.get(1).what);
		}
		EventBus.getInstance().removeHandler(handler);
		Cursor c = ServiceDb.getInstance().getServices();
		assertTrue(c.moveToFirst());
		// After two subscriptions only service 11 is left, and the two messages stored earlier
		// remain.
		assertEquals(11, c.getLong(c.getColumnIndex("_id")));
		assertEquals(1, count(c));
		assertEquals(2, count(MessageDb.getInstance().getMessagesByServiceId("11", -1)));
	}

	@Test
	public void registerStoresToken() throws Exception {
		assertFalse(AppConfig.isLoggedIn());
		// An empty username still yields a login token, which the server must have recorded.
		run(ApiEndpoint.ANONYMOUS_REGIST, "{\"username\":\"\"}", 1);
		assertTrue(AppConfig.isLoggedIn());
		assertTrue(store().getJSONArray("tokens").toString().contains(AppConfig.getLoginToken()));
	}

	@Test
	public void bindAnonymousBindUnbindAndRequestAfterNon200() throws Exception {
		// 32 characters, the same length PushJobsTest expects of a push clientId.
		String clientId = "0123456789abcdef0123456789abcdef";
		AppConfig.setClientId(clientId);
		RequestSender.getInstance().send(ApiEndpoint.BIND, handler);
		assertEquals(1, reply());
		// BIND records the device as not anonymous and leaves AppConfig not inited. ANONYMOUS_BIND
		// below changes both.
		assertFalse(store().getJSONObject("devices").getJSONObject(clientId).getBoolean("anonymous"));
		assertFalse(AppConfig.isInited());
		RequestSender.getInstance().send(ApiEndpoint.ANONYMOUS_BIND, handler);
		reply();
		assertTrue(store().getJSONObject("devices").getJSONObject(clientId).getBoolean("anonymous"));
		assertTrue(AppConfig.isInited());
		RequestSender.getInstance().send(ApiEndpoint.ANONYMOUS_UNBIND, handler);
		reply();
		assertFalse(store().getJSONObject("devices").has(clientId));
		// unbinding again answers 404, whose body nobody reads; the next request must still work
		RequestSender.getInstance().send(ApiEndpoint.ANONYMOUS_UNBIND, handler);
		reply();
		RequestSender.getInstance().send(ApiEndpoint.ALL_SERVICE, handler);
		reply();
		assertEquals(4, count(ServiceDb.getInstance().getServices()));
	}

	@Test
	public void messageListsStoreServiceAndSystemMessages() throws Exception {
		// The what passed in (7) comes back as the reply; the first stored row must be message
		// 1002.
		run(ApiEndpoint.LIST_MESSAGE, "{\"serviceId\":\"11\"}", 7);
		Cursor c = MessageDb.getInstance().getMessagesByServiceId("11", -1);
		assertTrue(c.moveToFirst());
		assertEquals(1002, com.jalvelia.mama.core.model.ServiceMessage.fromCursor(c).messageId);
		assertEquals(2, count(c));
		// The anonymous list stores app-master messages: one row, titled "Welcome".
		run(ApiEndpoint.ANONYMOUS_LIST_MESSAGE, "{\"app\":\"" + APP + "\"}", 1);
		c = MessageDb.getInstance().getAppMasterMessages();
		assertTrue(c.moveToFirst());
		assertEquals("Welcome", c.getString(c.getColumnIndex("title")));
		assertEquals(1, count(c));
	}

	@Test
	public void deleteMessageReachesServerAndNextRequestWorks() throws Exception {
		run(ApiEndpoint.DELETE_MESSAGE, "{\"message_id\":\"1003\"}", 1);
		// The server must have received exactly one deletion, for "1003".
		assertEquals("[\"1003\"]", store().getJSONArray("deleted").toString());
		RequestSender.getInstance().send(ApiEndpoint.ALL_SERVICE, handler);
		reply();
		assertEquals(4, count(ServiceDb.getInstance().getServices()));
	}

	@Test
	public void commentListStoresComments() throws Exception {
		// The article id travels under the empty key, with page "1"; two comments are expected.
		run(ApiEndpoint.LIST_COMMENT, "{\"\":\"5001\",\"page\":\"1\"}", 3);
		Cursor c = CommentDb.getInstance().getComments(0);
		assertTrue(c.moveToFirst());
		assertEquals("Bob", c.getString(c.getColumnIndex("name")));
		assertEquals(2, count(c));
	}

	/**
	 * Builds a LoginAccount for service 11 and waits for the what-2 reply. It then returns
	 * SubmitCommentTask's static result code for that submission.
	 */
	private String submit(String user, String password, String comment, String article) throws Exception {
		LoginAccount account = new LoginAccount();
		account.userName = user;
		account.password = password;
		account.serviceId = "11";
		CommentSubmitter.submitComment(account, comment, article, handler);
		assertEquals(2, reply());
		return SubmitCommentTask.getResultCode();
	}

	@Test
	public void submitCommentCodes() throws Exception {
		// The correct password gives A00006 and stores the user with the nickname the server
		// returned; a wrong one gives A00007.
		assertEquals("A00006", submit("alice", "secret", "Nice", "5002"));
		Cursor c = UserDb.getInstance().getUserByName("alice");
		assertTrue(c.moveToFirst());
		assertEquals("Alice", LoginAccount.fromCursor(c).nickName);
		c.close();
		assertEquals("A00007", submit("alice", "wrong", "Nice", "5002"));
	}

	@Test
	public void categoryListStoresThenAnswersUnchanged() throws Exception {
		// The first request sends whatever time AppConfig currently holds, so the server reports a
		// change and the time is stored.
		String json = "{\"ims\":\"" + AppConfig.getRecommendCategoryListTime() + "\"}";
		run(ApiEndpoint.RECOMMEND_CATEGORY_LIST, json, 2000);
		assertEquals("true", AppConfig.getRecommendCategoryListChanged());
		assertEquals("1700000000000", AppConfig.getRecommendCategoryListTime());
		assertEquals(2, count(CategoryStore.getAll()));
		// The same stamp again: the reply marks no change, and the two stored categories stay as
		// they were.
		run(ApiEndpoint.RECOMMEND_CATEGORY_LIST, "{\"ims\":\"1700000000000\"}", 2000);
		assertEquals("false", AppConfig.getRecommendCategoryListChanged());
		assertEquals(2, count(CategoryStore.getAll()));
	}

	@Test
	public void categoryListSendsDateStamp() throws Exception {
		// ims is sent as a date string instead of milliseconds; the stored time and category count
		// must match the millisecond case.
		run(ApiEndpoint.RECOMMEND_CATEGORY_LIST, "{\"ims\":\"Tue, 14 Nov 2023 22:13:20 GMT\"}", 2000);
		assertEquals("1700000000000", AppConfig.getRecommendCategoryListTime());
		assertEquals(2, count(CategoryStore.getAll()));
	}
}
