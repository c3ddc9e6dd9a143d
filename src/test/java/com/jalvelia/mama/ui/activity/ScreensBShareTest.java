/*
 * Covers sharing and the message actions. openShare builds ShareBlog for the "sinaminiblog" site
 * with a title and a URL. The first test checks the prefilled text and count prompt, the switch to
 * the login panel when no account is saved, the back key returning to the edit panel, and the
 * guard against an empty login. It also checks the result Intent with site, user, summary and URL,
 * and that a saved account skips the login panel. The other tests check ViewMessage's SMS, email
 * and copy actions, and that SaveBlogImg needs an SD card at the moment of saving.
 */
package com.jalvelia.mama.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import com.jalvelia.mama.R;
import com.jalvelia.mama.core.model.ShareAccount;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.AppConfig;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.CacheFiles;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensBShareTest extends ScreensBBase {

	private ShareBlog openShare() {
		Intent intent = new Intent().putExtra("sitecode", "sinaminiblog").putExtra("title", "Welcome")
				.putExtra("url", "http://push.example/blog/5001");
		return Robolectric.buildActivity(ShareBlog.class, intent).setup().get();
	}

	@Test
	public void shareCounterLoginPanelAndSavedAccount() {
		ShareBlog share = openShare();
		// The edit box is prefilled from the "title" extra.
		assertTrue(share.contentEdit.getText().toString().contains("Welcome"));
		share.contentEdit.setText("Hello");
		// The prompt is recomputed when the text changes; "135" is what it shows after the five
		// characters of "Hello".
		assertTrue(share.promptView.getText().toString().contains("135"));

		share.findViewById(R.id.btnShare).performClick();
		assertEquals(View.VISIBLE, share.findViewById(R.id.share_login).getVisibility());
		// onKeyDown returning true means the back press was consumed to leave the login panel
		// instead of finishing the activity.
		assertTrue(share.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(View.VISIBLE, share.findViewById(R.id.share_edit).getVisibility());
		share.findViewById(R.id.btnShare).performClick();
		share.findViewById(R.id.btnLogin).performClick();
		// Logging in with both fields empty keeps the screen open and sets no result.
		assertFalse(share.isFinishing());
		share.usernameEdit.setText("bob");
		share.passwordEdit.setText("pw");
		share.findViewById(R.id.btnLogin).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
		Intent result = shadowOf(share).getResultIntent();
		assertEquals("sinaminiblog", result.getStringExtra("sitecode"));
		assertEquals("bob", result.getStringExtra("username"));
		assertEquals("Hello", result.getStringExtra("summary"));
		assertEquals("http://push.example/blog/5001", result.getStringExtra("url"));

		// An account saved under the same site code makes the next share skip the login panel and
		// return the stored credentials at once.
		ShareAccount saved = new ShareAccount("sinaminiblog");
		saved.username = "carol";
		saved.password = "pw2";
		AppConfig.saveWeiboAccount(saved);
		ShareBlog again = openShare();
		again.findViewById(R.id.btnShare).performClick();
		assertEquals("carol", shadowOf(again).getResultIntent().getStringExtra("username"));
		assertEquals("pw2", shadowOf(again).getResultIntent().getStringExtra("password"));
	}

	@Test
	public void viewMessageSmsEmailAndCopy() {
		Intent intent = new Intent().putExtra("textContent", "Meet at 5");
		ViewMessage view = Robolectric.buildActivity(ViewMessage.class, intent).setup().get();
		view.findViewById(R.id.sms).performClick();
		Intent sms = shadowOf(view).getNextStartedActivity();
		// Both SMS and mail use bare scheme URIs, so the message text travels only in the extras.
		assertEquals("smsto:", sms.getDataString());
		assertEquals("Meet at 5", sms.getStringExtra("sms_body"));
		view.findViewById(R.id.email).performClick();
		Intent mail = shadowOf(view).getNextStartedActivity();
		assertEquals("mailto:", mail.getDataString());
		assertEquals("Meet at 5", mail.getStringExtra(Intent.EXTRA_TEXT));
		view.findViewById(R.id.copy).performClick();
		ClipboardManager clip = (ClipboardManager) view.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("Meet at 5", clip.getText().toString());
		// Copying finishes the screen, unlike the SMS and email actions, which are not asserted to
		// do so.
		assertTrue(view.isFinishing());
	}

	@Test
	public void saveImageNeedsSdCard() throws Exception {
		// The picture comes from an article cached on the SD card.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The image is written under the cache folder for 5001 while storage is mounted, so that
		// its path exists before the activity reads the "ImgSrc" extra.
		File image = new File(CacheFiles.getCacheFilePath("5001"), "pic.png");
		image.getParentFile().mkdirs();
		Files.write(image.toPath(), new byte[] {1, 2, 3});
		Intent intent = new Intent().putExtra("ImgSrc", image.toURI().toString());
		SaveBlogImg save = Robolectric.buildActivity(SaveBlogImg.class, intent).setup().get();
		// Storage is removed only after the activity is built, so the check under test is the one
		// made on the save click.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		save.findViewById(R.id.btn_save_img).performClick();
		assertEquals(string(R.string.cannot_save_img_whithout_sdcard), toast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		save.findViewById(R.id.btn_save_img).performClick();
		assertTrue(toast().startsWith(string(R.string.img_saved_to)));
		// The toast is the img_saved_to text followed by the saved path, so stripping that prefix
		// leaves a path that must name an existing file.
		assertTrue(new File(toast().substring(string(R.string.img_saved_to).length())).isFile());
	}
}
