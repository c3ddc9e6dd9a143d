/*
 * Feeds JalveliaReceiver the broadcasts a push service would deliver: messages as UTF-8 JSON
 * bytes, and registration results as a single extra each. Each test then checks what follows, such
 * as rows in MessageDb, notifications and the intents they open, a started DownloadService for
 * file messages, toasts, and the client id state in AppConfig. Handlers registered in
 * HandlerRegistry under a service id receive refresh codes. The notification id and the refresh
 * code depend on the content type pushed.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;

import com.jalvelia.mama.core.model.ServiceMessage;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.AppConfig;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.MessageDb;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.BgTestBase;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.HandlerRegistry;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.download.DownloadService;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.util.PushRegistrar;

import java.io.File;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** Pushed messages and registration results as JalveliaReceiver takes them in. */
public class PushIntakeTest extends BgTestBase {
	/**
	 * Package name used as the prefix of both broadcast actions and as the appId extra of pushed
	 * messages.
	 */
	private static final String PKG = "com.jalvelia.mama4f6aede23f4b1b65e488644c";
	/**
	 * A 32-character client id; the error test shows that a short one is not saved.
	 */
	private static final String CID = "0123456789abcdef0123456789abcdef";

	/**
	 * Builds a message whose title and summary come from the id, so 31 gives T31 and S31, all in
	 * service 11.
	 */
	private void push(int id, int type, JSONObject content) throws Exception {
		JSONObject msg = new JSONObject().put("id", id).put("title", "T" + id).put("summary", "S" + id)
				.put("contentType", type).put("content", content).put("createdAt", 1700000000000L).put("serviceId", "11");
		// The message goes under msg as UTF-8 bytes, not as a string extra.
		Intent intent = new Intent(PKG + ".JALVELIA_MESSAGE").putExtra("appId", PKG).putExtra("msg", msg.toString().getBytes("UTF-8"));
		// onReceive is called directly, so the receiver runs on the test thread with no broadcast
		// delivery.
		new JalveliaReceiver().onReceive(app, intent);
	}

	private ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private Intent opened(int id) {
		// The intent a notification would open is read from the shadow of its PendingIntent.
		return shadowOf(notifications().getNotification(id).contentIntent).getSavedIntent();
	}

	private String localFile(int id) {
		Cursor c = MessageDb.getInstance().getMessageById(String.valueOf(id));
		c.moveToFirst();
		// localFile is the path stored with the message once its file is downloaded or found on
		// disk.
		return ServiceMessage.fromCursor(c).localFile;
	}

	@Test
	public void storedMessagesNotifyAndRefreshTheOpenList() throws Exception {
		// The same handler is registered under 11, the service of the pushed messages, and under
		// -1.
		HandlerRegistry.registerHandler("11", handler);
		HandlerRegistry.registerHandler("-1", handler);
		push(31, 8, new JSONObject().put("from", "http://push.example/blog/5001").put("messageId", "5001")
				.put("publishDate", "1700000000000").put("comment", 0));
		push(32, 0, new JSONObject().put("body", "hello"));
		// Content type 8 gives refresh code 1006 and type 0 gives 1007; both must arrive before
		// the rows are checked.
		await(1006);
		await(1007);
		assertEquals(1, MessageDb.getInstance().getMessageById("31").getCount());
		assertEquals(1, MessageDb.getInstance().getMessageById("32").getCount());
		// Stored messages are notified under ids 1001 and 1002, not their message ids, and each
		// opening intent carries its refresh code under what; the text message also carries its
		// id.
		assertNotNull(notifications().getNotification(1001));
		assertEquals(1006, opened(1001).getIntExtra("what", 0));
		assertEquals(1007, opened(1002).getIntExtra("what", 0));
		assertEquals("32", opened(1002).getStringExtra("messageId"));
	}

	@Test
	public void urlAndNumberMessagesNotifyWithTheirIntent() throws Exception {
		// Types 2 and 4 are notified under the message id itself: 41 opens its location with VIEW,
		// and 42 dials its body as a tel URI.
		push(41, 2, new JSONObject().put("location", "http://push.example/blog/5002"));
		push(42, 4, new JSONObject().put("body", "5550100"));
		assertEquals(Intent.ACTION_VIEW, opened(41).getAction());
		assertEquals("http://push.example/blog/5002", opened(41).getDataString());
		assertEquals(Intent.ACTION_DIAL, opened(42).getAction());
		assertEquals("tel:5550100", opened(42).getDataString());
	}

	@Test
	public void fileMessagesAreDownloadedThenNotified() throws Exception {
		push(51, 1, new JSONObject().put("location", "http://files.example/files/pic51.png"));
		// A file message starts DownloadService instead of notifying at once; the test runs the
		// started service itself.
		final Intent started = shadowOf(app).getNextStartedService();
		assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
		// The notification for 51 appears only once the download is done, so it is polled for.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return notifications().getNotification(51) != null;
			}
		});
		File file = new File(localFile(51));
		// The file is saved in the package-named folder on external storage and keeps the URL's
		// file name.
		assertEquals(new File(Environment.getExternalStorageDirectory(), PKG + "/pic51.png"), file);
		assertTrue(file.length() > 0);
		Notification notification = notifications().getNotification(51);
		assertEquals(R.drawable.picture, notification.icon);
		assertEquals(file.getPath(), opened(51).getData().getPath());

		// The same file pushed again is not downloaded again: the message shows the file there.
		push(52, 1, new JSONObject().put("location", "http://files.example/files/pic51.png"));
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals(file.getPath(), localFile(52));
		assertEquals(file.getPath(), opened(52).getData().getPath());
	}

	@Test
	public void noSdCardOnlyTellsTheUser() throws Exception {
		// Storage is marked as removed before the push, so the receiver's storage check fails.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		push(61, 6, new JSONObject().put("location", "http://files.example/files/song.mp3"));
		assertNull(shadowOf(app).getNextStartedService());
		assertNull(notifications().getNotification(61));
		assertEquals("当前没有SD卡,无法下载！", ShadowToast.getTextOfLatestToast());
	}

	private void registration(String key, String value) {
		// Each registration broadcast carries one extra; its key tells a client id, an unregister
		// or an error apart.
		new JalveliaReceiver().onReceive(app, new Intent(PKG + ".JALVELIA_REGISTRATION").putExtra(key, value));
	}

	@Test
	public void registrationSavesTheClientIdBindsAndUnregisterClearsIt() throws Exception {
		// PushRegistrar asks for registration by starting a service with the REGISTER action, the
		// app id and a PendingIntent created by this package.
		PushRegistrar.start(app);
		Intent register = shadowOf(app).getNextStartedService();
		assertEquals("com.aldelio.pns.intent.REGISTER", register.getAction());
		assertEquals("4f6aede23f4b1b65e488644c", register.getStringExtra("appId"));
		assertEquals(PKG, ((PendingIntent) register.getParcelableExtra("app")).getCreatorPackage());

		// Registered under Login to receive code 1002 once the client id is saved.
		HandlerRegistry.registerHandler("Login", handler);
		registration("clientId", CID);
		assertEquals(CID, AppConfig.getClientId());
		await(1002);
		// Binding completes later than onReceive, so isInited is polled until it turns true.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return AppConfig.isInited();
			}
		});

		registration("unregistered", "1");
		// Unregistering stores the text "null" as the client id, not a Java null.
		assertEquals("null", AppConfig.getClientId());
	}

	@Test
	public void registrationErrorsLeaveTheBindingAlone() throws Exception {
		// An error, a missing id and a too-short id all leave the client id as the text "null" and
		// the app not inited.
		registration("error", "SERVICE_NOT_AVAILABLE");
		registration("clientId", null);
		registration("clientId", "short");
		assertEquals("null", AppConfig.getClientId());
		assertFalse(AppConfig.isInited());
	}
}
