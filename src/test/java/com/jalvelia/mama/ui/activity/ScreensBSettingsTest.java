/*
 * Exercises the Settings screen and the screens it opens. openSettings makes sure LocationHelper
 * exists before each Settings instance is built. The first test checks that the load-mode and
 * cache-policy radio choices are stored through ContentSettings and shown again by a fresh
 * instance. It also checks that clear-all confirms through a dialog and deletes a cached article
 * folder, and that the LBS checkbox toggles AppConfig. The other tests cover feedback validation,
 * sending and the no-network path, and the texts on About and Error.
 */
package com.jalvelia.mama.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvelia.mama.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.AppConfig;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.MessageDb;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.CacheFiles;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.ContentSettings;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.LocationHelper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensBSettingsTest extends ScreensBBase {

	/**
	 * Called before every Settings build so the activity finds the location helper instance
	 * already created.
	 */
	private Settings openSettings() {
		// Settings is a Main tab: Init has set up the location helper by then.
		LocationHelper.getInstance(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
		return Robolectric.buildActivity(Settings.class).setup().get();
	}

	@Test
	public void loadModeCachePolicyClearAllAndLbs() throws Exception {
		// Message 1001 is marked viewed and given a cache folder so that clear-all has something
		// to delete; mkdirs returning true also proves the folder did not exist beforehand.
		seedMessages("serviceId=11");
		MessageDb.getInstance().markViewed("1001");
		File cached = new File(CacheFiles.getCacheFilePath("1001"));
		assertTrue(cached.mkdirs());

		Settings settings = openSettings();
		assertTrue(((RadioButton) settings.findViewById(R.id.radio_btn_load_wifi)).isChecked());
		settings.findViewById(R.id.radio_btn_load_read).performClick();
		settings.findViewById(R.id.radio_btn_clear_200).performClick();
		// The read-mode button maps to load type 1 and the 200 button to clear type 12, as these
		// assertions fix.
		assertEquals(1, ContentSettings.getContentLoadType());
		assertEquals(12, ContentSettings.getContentClearType());
		// A second instance must show the stored choices, which proves they were persisted and not
		// only held in the first activity.
		Settings again = openSettings();
		assertTrue(((RadioButton) again.findViewById(R.id.radio_btn_load_read)).isChecked());
		assertTrue(((RadioButton) again.findViewById(R.id.radio_btn_clear_200)).isChecked());

		settings.clearAllImage.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The clear runs asynchronously; the toast marks its end, after which the button is
		// enabled again and the folder is gone.
		waitUntil(() -> string(R.string.clear_all_ok).equals(toast()));
		assertTrue(settings.clearAllImage.isEnabled());
		assertFalse(cached.exists());

		CheckBox lbs = settings.findViewById(R.id.checkBoxEnableLBS);
		assertTrue(lbs.isChecked());
		// Each click flips the stored setting at once, with no save step.
		lbs.performClick();
		assertFalse(AppConfig.isLbsEnabledSetting());
		lbs.performClick();
		assertTrue(AppConfig.isLbsEnabledSetting());
	}

	@Test
	public void feedbackEmptyAndSentAndNoNetwork() throws Exception {
		Settings settings = openSettings();
		settings.findViewById(R.id.btnFeedBack).performClick();
		assertEquals(FeedBack.class.getName(), started().getComponent().getClassName());

		FeedBack feedback = Robolectric.buildActivity(FeedBack.class).setup().get();
		// Sending empty text leaves the button enabled, showing that no request was started.
		feedback.sendButton.performClick();
		assertTrue(feedback.sendButton.isEnabled());
		((EditText) feedback.findViewById(R.id.editContent)).setText("Great app");
		feedback.sendButton.performClick();
		// The disabled button marks the send as in flight; finishing and the success toast follow
		// when it completes.
		assertFalse(feedback.sendButton.isEnabled());
		waitUntil(feedback::isFinishing);
		assertEquals(string(R.string.feedback_success), toast());
		// The server's admin/store path returns what was posted, which proves the text reached the
		// server.
		assertTrue(fetch("http://standin.local/admin/store").contains("Great app"));

		ConnectivityManager net = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the feedback button starts nothing and shows a toast instead.
		shadowOf(net).setActiveNetworkInfo(null);
		settings.findViewById(R.id.btnFeedBack).performClick();
		assertNull(started());
		assertEquals(string(R.string.network_not_exist), toast());
	}

	@Test
	public void aboutAndPlainScreensOpen() throws Exception {
		openSettings().findViewById(R.id.btnAbout).performClick();
		assertEquals(About.class.getName(), started().getComponent().getClassName());
		About about = Robolectric.buildActivity(About.class).setup().get();
		assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.text_view_version)).getText().toString());

		// Error resolves to the activity class in this package, which hides java.lang.Error.
		Error error = Robolectric.buildActivity(Error.class).setup().get();
		assertEquals(string(R.string.error_notice),
				((TextView) error.findViewById(R.id.text_view_error_notice)).getText().toString());
	}
}
