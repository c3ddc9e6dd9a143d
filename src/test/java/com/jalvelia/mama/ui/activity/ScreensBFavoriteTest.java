/*
 * Tests FavoriteList over two messages marked in MessageDb. Ticking a row's checkbox shows the
 * cancel bar. The cancel button unmarks the ticked message and hides the bar, and after re-layout
 * one row remains. Clicking that row must open MessageView for a result with the kept message's
 * id.
 */
package com.jalvelia.mama.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.jalvelia.mama.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.MessageDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensBFavoriteTest extends ScreensBBase {

	@Test
	public void listTickRemoveAndOpen() throws Exception {
		seedMessages("serviceId=11");
		MessageDb.getInstance().markMessage("1001");
		MessageDb.getInstance().markMessage("1002");
		FavoriteList list = Robolectric.buildActivity(FavoriteList.class).setup().get();
		ListView listView = list.getListView();
		// populateItems lays out the rows so getChildAt returns views whose tags are
		// ListItemHolder.
		shadowOf(listView).populateItems();
		assertEquals(2, listView.getCount());

		ListItemHolder ticked = (ListItemHolder) listView.getChildAt(0).getTag();
		ticked.checkBox.setChecked(true);
		View bar = list.findViewById(R.id.cancel_mark_container);
		assertEquals(View.VISIBLE, bar.getVisibility());
		list.findViewById(R.id.image_view_cancel_mark).performClick();
		assertEquals(View.GONE, bar.getVisibility());
		// The list is laid out again so the count reflects the removed favourite.
		shadowOf(listView).populateItems();
		assertEquals(1, listView.getCount());

		ListItemHolder kept = (ListItemHolder) listView.getChildAt(0).getTag();
		shadowOf(listView).performItemClick(0);
		Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(MessageView.class.getName(), open.getComponent().getClassName());
		assertEquals(String.valueOf(kept.message.messageId), open.getStringExtra("messageId"));
		// The opened message must differ from the one that was unticked and removed.
		assertNotEquals(ticked.message.messageId, kept.message.messageId);
	}
}
