/*
 * Drives the recommendation screens end to end under Robolectric. The category list opens an app
 * list through an Intent that carries the "applisturl" extra. The app list then recovers from a
 * failed first page through its footer, and reports when the footer finds no further page. Its
 * download button either shows an SD-card toast or starts a VIEW Intent for the download URL. The
 * server helpers come from ScreensBBase, and the test stops the server before building
 * RecommendAppList so that the first load fails, then restarts it before the footer retry.
 */
package com.jalvelia.mama.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.jalvelia.mama.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensBRecommendTest extends ScreensBBase {

	@Test
	public void categoriesAppsMoreAndDownload() throws Exception {
		RecommendCategoryList categories = Robolectric.buildActivity(RecommendCategoryList.class).setup().get();
		// The category list loads asynchronously, so the adapter is polled until both categories
		// have arrived; the steps below index child 0, which needs at least one row.
		waitUntil(() -> categories.getListAdapter() != null && categories.getListAdapter().getCount() == 2);
		ListView categoryView = categories.getListView();
		// populateItems lays out the rows so that getChildAt(0) exists and carries its
		// ImageItemHolder tag.
		shadowOf(categoryView).populateItems();
		ImageItemHolder category = (ImageItemHolder) categoryView.getChildAt(0).getTag();
		shadowOf(categoryView).performItemClick(0);
		Intent open = shadowOf(categories).getNextStartedActivity();
		assertEquals("http://catalog.example/service/appList.action?categoryId=" + category.url,
				open.getStringExtra("applisturl"));

		// The first page fails while the server is away; the footer retries it.
		standIn.stop();
		RecommendAppList apps = Robolectric.buildActivity(RecommendAppList.class, open).setup().get();
		ListView appView = apps.getListView();
		// The toast is the only signal that the first page request failed; restarting the server
		// before it appears would let the load succeed and skip the retry path.
		waitUntil(() -> toast() != null);
		startStandIn();
		// footerView is private and is read by reflection, so renaming that field in
		// RecommendAppList makes this line throw NoSuchFieldException.
		Field footerView = RecommendAppList.class.getDeclaredField("footerView");
		footerView.setAccessible(true);
		View footer = (View) footerView.get(apps);
		footer.performClick();
		waitUntil(() -> apps.getListAdapter() != null && apps.getListAdapter().getCount() > 0);
		// The row count is kept so the next step can prove that an empty next page adds no rows.
		int rows = apps.getListAdapter().getCount();

		// The footer asks for the next page; the stand-in has no more.
		footer.performClick();
		waitUntil(() -> string(R.string.cannot_get_more_app).equals(toast()));
		assertEquals(rows, apps.getListAdapter().getCount());

		shadowOf(appView).populateItems();
		RecommendAppHolder app = (RecommendAppHolder) appView.getChildAt(0).getTag();
		// Storage state is read at click time, so switching it between two clicks on the same
		// holder covers both branches.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		app.downloadButton.performClick();
		assertEquals(string(R.string.cannot_down_app_without_sdcard), toast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app.downloadButton.performClick();
		Intent browser = shadowOf(apps).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://catalog.example/service/download.action?id=" + app.id, browser.getDataString());
	}
}
