/*
 * Covers the article reader MessageView from opening to its side screens. Opening seeds the
 * message into MessageDb, then waits until the downloaded zip has been unpacked and index.html is
 * loaded from the cache path. Popup rows are clicked by index: favourite, share and font size. The
 * share result is sent back and read from the server's admin store. The comment button and the
 * page's "Native" image callback are checked through the next started intents. Separate tests
 * cover a missing article, sharing without network, and SaveBlogImg with several image sources.
 */
package com.jalvelia.mama.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.jalvelia.mama.core.model.ServiceMessage;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.AppConfig;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.MessageDb;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.CacheFiles;

/** The article reader: zip download, popup (favourite, share, font size), comments, image. */
public class ScreensAMessageViewTest extends ScreensABase {

	/**
	 * Seeds the messages of serviceId first so MessageView finds messageId in MessageDb when it
	 * starts.
	 */
	static MessageView openArticle(String serviceId, String messageId) throws Exception {
		seedMessages("serviceId=" + serviceId);
		return start(MessageView.class, new Intent().putExtra("messageId", messageId));
	}

	/**
	 * Opens the popup with the right button, then clicks the popwindow_item in row index. In these
	 * tests, 0 marks a favourite, 1 shares and 2 sets the font size.
	 */
	static void clickPopupItem(MessageView view, int index) {
		view.rightButton.performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ViewGroup) popup.getContentView().findViewById(R.id.popwindow_container)).getChildAt(index)
				.findViewById(R.id.popwindow_item).performClick();
	}

	@Test
	public void articleShowsFromZipAndItsButtonsWork() throws Exception {
		MessageView view = openArticle("11", "1001");
		// The page loads only after the zip has been fetched and unpacked, so the test waits for
		// any loaded URL.
		waitUntil(() -> shadowOf(view.webView).getLastLoadedUrl() != null);
		String page = shadowOf(view.webView).getLastLoadedUrl();
		assertEquals("file://" + CacheFiles.getCacheFilePath("1001") + "/index.html", page);
		assertTrue(new File(page.substring("file://".length())).exists());
		assertTrue(view.rightButton.isEnabled());

		clickPopupItem(view, 0);
		assertEquals(string(R.string.mark_secceed), toast());
		Cursor c = MessageDb.getInstance().getMessageById("1001");
		c.moveToFirst();
		assertEquals(1, ServiceMessage.fromCursor(c).mark);

		clickPopupItem(view, 1);
		// Share option 0 must start ShareBlog for a result with request code 1001, sitecode
		// sinaminiblog and the message's blog URL.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult share = shadowOf(view).getNextStartedActivityForResult();
		assertEquals(ShareBlog.class.getName(), share.intent.getComponent().getClassName());
		assertEquals(1001, share.requestCode);
		assertEquals("sinaminiblog", share.intent.getStringExtra("sitecode"));
		assertEquals("http://push.example/blog/5001", share.intent.getStringExtra("url"));
		// Returning RESULT_OK with credentials makes the view post the share. The admin store is
		// then read to confirm that summary, username and url arrived.
		shadowOf(view).receiveResult(share.intent, Activity.RESULT_OK, new Intent().putExtra("sitecode", "sinaminiblog")
				.putExtra("username", "greta@weibo.example").putExtra("password", "pw")
				.putExtra("url", "http://push.example/blog/5001").putExtra("summary", "Six tomatoes - worth a read"));
		waitUntil(() -> string(R.string.share_blog_result_ok).equals(toast()));
		JSONObject shared = new JSONObject(fetch("http://standin.local/admin/store")).getJSONArray("shares").getJSONObject(0);
		assertEquals("Six tomatoes - worth a read", shared.getString("summary"));
		assertEquals("greta@weibo.example", shared.getString("username"));
		assertEquals("http://push.example/blog/5001", shared.getString("url"));

		clickPopupItem(view, 2);
		// Font option 2 stores "1" in AppConfig and pushes it into the page through a
		// setBlogFontSize javascript: URL.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("1", AppConfig.getBlogFontSize());
		assertEquals("javascript:setBlogFontSize(1)", shadowOf(view.webView).getLastLoadedUrl());

		view.commentButton.performClick();
		Intent comments = next(view);
		assertEquals(CommentList.class.getName(), comments.getComponent().getClassName());
		assertEquals("1001", comments.getStringExtra("messageId"));

		((MessageView) shadowOf(view.webView).getJavascriptInterface("Native")).onImgClicked("file:///sdcard/a.png");
		Intent image = next(view);
		assertEquals(SaveBlogImg.class.getName(), image.getComponent().getClassName());
		assertEquals("file:///sdcard/a.png", image.getStringExtra("ImgSrc"));
	}

	@Test
	public void missingArticleTellsAndCloses() throws Exception {
		// Message 2024 of service 12 has no loadable content. The view must show the 404 toast and
		// finish within one second of main-looper time.
		MessageView view = openArticle("12", "2024");
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals(string(R.string.content_load_failed_404), toast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(view.isFinishing());
	}

	@Test
	public void shareWithoutNetworkOnlyTells() throws Exception {
		MessageView view = openArticle("11", "1001");
		// The network is cut after opening, so the share choice fails before ShareBlog can start.
		noNetwork();
		clickPopupItem(view, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(string(R.string.network_not_exist), toast());
		assertNull(shadowOf(view).getNextStartedActivityForResult());
	}

	@Test
	public void oddImageSourcesSaveOrTell() throws Exception {
		// A file named photo without an extension and one named 1.jpg are both expected to save.
		File photo = new File(Environment.getExternalStorageDirectory(), "appMaster/photo");
		photo.getParentFile().mkdirs();
		Files.write(photo.toPath(), new byte[] {1, 2, 3});
		start(SaveBlogImg.class, new Intent().putExtra("ImgSrc", photo.toURI().toString())).findViewById(R.id.btn_save_img).performClick();
		assertTrue(toast().startsWith(string(R.string.img_saved_to)));
		File one = new File(photo.getParentFile(), "1.jpg");
		Files.write(one.toPath(), new byte[] {1, 2, 3});
		start(SaveBlogImg.class, new Intent().putExtra("ImgSrc", one.toURI().toString())).findViewById(R.id.btn_save_img).performClick();
		assertTrue(toast().startsWith(string(R.string.img_saved_to)));
		// A file URL containing a space and an http URL both end in the save-failed toast.
		start(SaveBlogImg.class, new Intent().putExtra("ImgSrc", "file:///sdcard/my photo.png")).findViewById(R.id.btn_save_img).performClick();
		assertEquals(string(R.string.img_save_failed), toast());
		start(SaveBlogImg.class, new Intent().putExtra("ImgSrc", "http://files.example/photo.png")).findViewById(R.id.btn_save_img).performClick();
		assertEquals(string(R.string.img_save_failed), toast());
	}
}
