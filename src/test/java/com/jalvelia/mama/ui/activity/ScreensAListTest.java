/*
 * Exercises the list screens against the served data. It covers BlogList rows and menu items,
 * MessageList chosen by its extras, RssMessageList paging and read marks, SystemMessageList with
 * TextMessageView, and row recycling in the message adapter. Each test starts a screen and waits
 * for background loads to fill its adapter. It then clicks a row, a menu item or the footer and
 * checks the next started intent, the stored message state or the row views. Counts such as 2, 20
 * and 25 follow from the data for service ids 11 and 13.
 */
package com.jalvelia.mama.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.jalvelia.mama.core.model.ServiceMessage;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.net.MessageParser;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.MessageDb;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.intent.IntentRouter;

/** BlogList with its menu, the message lists (extras, paging, read marks) and TextMessageView. */
public class ScreensAListTest extends ScreensABase {

	/**
	 * Class name of the screen an intent targets; an intent without a component makes this throw
	 * NullPointerException.
	 */
	static String screen(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void blogListOpensServiceListsAndMenuScreens() throws Exception {
		loadServices();
		BlogList list = start(BlogList.class, new Intent());
		// Opened without extras, BlogList starts no screen on its own.
		assertNull(next(list));
		assertEquals(3, list.getListAdapter().getCount());
		clickRow(list.getListView(), 0);
		Intent rss = next(list);
		assertEquals(RssMessageList.class.getName(), screen(rss));
		assertEquals("11", rss.getStringExtra("serviceId"));

		// items and screens are parallel arrays: the menu item at index i must start the screen at
		// the same index, so both arrays change together.
		int[] items = {R.id.item_msg_box, R.id.item_favorite, R.id.item_settings, R.id.item_about, R.id.item_master_recommend};
		Class<?>[] screens = {SystemMessageList.class, FavoriteList.class, Settings.class, About.class, RecommendCategoryList.class};
		for (int i = 0; i < items.length; i++) {
			shadowOf(list).clickMenuItem(items[i]);
			assertEquals(screens[i].getName(), screen(next(list)));
		}
		// With what 1006 and a messageId, BlogList forwards at once to the service's
		// RssMessageList instead of waiting for a row click.
		list = start(BlogList.class, new Intent().putExtra("what", 1006).putExtra("messageId", "1001").putExtra("serviceId", "11"));
		assertEquals(RssMessageList.class.getName(), screen(next(list)));
	}

	@Test
	public void messageListShowsWhatItsExtrasAskFor() throws Exception {
		// The router's "RssMsg" launch is captured by started() and replayed into MessageList, so
		// the screen gets exactly the extras the router builds; for service 11 that yields 2 rows.
		IntentRouter.getInstance(RuntimeEnvironment.getApplication()).launchWithValue("RssMsg", "11");
		MessageList rss = start(MessageList.class, started());
		waitUntil(() -> rss.getListAdapter().getCount() == 2);
		// rssMsg false turns the same class into the message box: one row and the message-box
		// title.
		MessageList box = start(MessageList.class, new Intent().putExtra("rssMsg", false));
		waitUntil(() -> box.getListAdapter().getCount() == 1);
		assertEquals(string(R.string.title_msg_box), ((TextView) box.findViewById(R.id.text_view_title)).getText().toString());
	}

	@Test
	public void rssListPagesAndMarksOpenedPostsRead() throws Exception {
		RssMessageList list = start(RssMessageList.class, new Intent().putExtra("serviceId", "13"));
		// A first page holds 20 messages; the footer click adds 5 more, giving 25.
		waitUntil(() -> list.getListAdapter().getCount() == 20);
		list.footerView.performClick();
		waitUntil(() -> list.getListAdapter().getCount() == 25);
		// a second visit pages over stored messages; an empty page stops paging
		RssMessageList again = start(RssMessageList.class, new Intent().putExtra("serviceId", "13"));
		waitUntil(() -> again.getListAdapter().getCount() == 20);
		again.footerView.performClick();
		waitUntil(() -> again.getListAdapter().getCount() == 25);
		again.footerView.performClick();
		// The footer being enabled again marks the end of the third request; currentPage must
		// still be 2 after that request returned nothing.
		waitUntil(() -> again.footerView.isEnabled());
		assertEquals(2, again.currentPage);

		// Back on the first screen, opening row 0 must store whetherRead = 1 for that message and
		// draw its title in Color.GRAY.
		clickRow(list.getListView(), 0);
		Intent view = next(list);
		assertEquals(MessageView.class.getName(), screen(view));
		Cursor c = MessageDb.getInstance().getMessageById(view.getStringExtra("messageId"));
		c.moveToFirst();
		assertEquals(1, ServiceMessage.fromCursor(c).whetherRead);
		assertEquals(Color.GRAY, ((TextView) list.getListView().getChildAt(0).findViewById(R.id.item_name)).getCurrentTextColor());
	}

	@Test
	public void rssListWithoutNetworkOrCacheOnlyTells() throws Exception {
		RssMessageList list = start(RssMessageList.class, new Intent().putExtra("serviceId", "11"));
		waitUntil(() -> list.getListAdapter().getCount() == 2);
		// The rows are already loaded, so only opening a message meets the missing network.
		noNetwork();
		clickRow(list.getListView(), 0);
		// No MessageView is started; the toast is the only outcome.
		assertNull(next(list));
		assertEquals(string(R.string.network_not_exist), toast());
	}

	@Test
	public void systemMessageOpensAsTextAndIsMarkedRead() throws Exception {
		SystemMessageList list = start(SystemMessageList.class, new Intent());
		waitUntil(() -> list.getListAdapter().getCount() == 1);
		// The intent comes from IntentRouter rather than being built by hand, so TextMessageView
		// is tested with the router's own extras.
		Intent routed = IntentRouter.getInstance(RuntimeEnvironment.getApplication()).createIntent("showText", "1005");
		ActivityController<TextMessageView> view = Robolectric.buildActivity(TextMessageView.class, routed).setup();
		assertEquals("Welcome", ((TextView) view.get().findViewById(R.id.text_view_msg_title)).getText().toString());
		assertEquals("Thanks for installing. City News is new.",
				((TextView) view.get().findViewById(R.id.text_view_content)).getText().toString());
		view.destroy();
		next(list);
		// Showing message 1005 and destroying the viewer must leave its id in the list's
		// readMessageIds.
		assertTrue(list.readMessageIds.contains("1005"));

		clickRow(list.getListView(), 0);
		Intent text = next(list);
		assertEquals(TextMessageView.class.getName(), screen(text));
		assertEquals("1005", text.getStringExtra("messageId"));
	}

	@Test
	public void otherWhatCodesOpenNoMessage() throws Exception {
		// what 0 is neither 1006 nor 1007, so neither RssMessageList nor BlogList opens a message
		// on start.
		Intent other = new Intent().putExtra("what", 0).putExtra("messageId", "1001").putExtra("serviceId", "11");
		RssMessageList list = start(RssMessageList.class, other);
		waitUntil(() -> list.getListAdapter().getCount() == 2);
		assertNull(next(list));
		assertNull(next(start(BlogList.class, other)));
	}

	@Test
	public void reusedRowShowsTheIconOfItsMessage() throws Exception {
		// Seeds the message box, then parses one more message with contentType 2. This gives two
		// rows: the text message "Welcome" and the link message.
		seedMessages("app=4f6aede23f4b1b65e488644c");
		MessageParser.parseCount("[{\"id\":3001,\"title\":\"Link\",\"from\":\"appmaster\",\"app\":\"4f6aede23f4b1b65e488644c\","
				+ "\"contentType\":2,\"content\":{\"location\":\"http://files.example/a\"},\"createdAt\":1700400000000}]");
		MessageList box = start(MessageList.class, new Intent().putExtra("rssMsg", false));
		waitUntil(() -> box.getListAdapter().getCount() == 2);
		ListAdapter rows = box.getListAdapter();
		View row = null;
		// Visiting rows 0, 1, 0 while passing the previous view back in makes the adapter reuse
		// one row view. The icon must be GONE for "Welcome" and VISIBLE for the other row every
		// time, so a reused row must not keep the previous message's icon state.
		for (int i : new int[] {0, 1, 0}) {
			row = rows.getView(i, row, box.getListView());
			boolean text = "Welcome".equals(((TextView) row.findViewById(R.id.item_name)).getText().toString());
			assertEquals(text ? View.GONE : View.VISIBLE, row.findViewById(R.id.item_icon).getVisibility());
		}
	}
}
