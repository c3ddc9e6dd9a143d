/*
 * Shows a paged list of messages from the local MessageDb: either the RSS messages of one service
 * or the app's system messages, chosen by the "rssMsg" intent extra in onCreate. onCreate binds
 * page 1 from the database at once and starts a network request whose results come back to
 * messageHandler. Handler and listener classes then call loadPage, hideFooterLoading and
 * sendPageResult. messageHandler is registered under a mode key and under serviceId so other
 * screens can reach it, and the same keys are released in onDestroy. Mode and serviceId must be
 * set before any query runs, which is why onCreate reads the extras first.
 */
package com.jalvelia.mama.ui.activity;

import android.app.ListActivity;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.AppConfig;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.ServiceClassificationDb;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.MessageDb;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.type.ListType;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.ContentLoader;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.HandlerRegistry;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.PageLoader;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.UiUtils;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.util.AppUtils;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.event.EventBus;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageList extends ListActivity {

	private TextView titleView;
	private MessageCursorAdapter adapter;
	View footerView;
	ProgressBar footerProgress;
	private boolean loggedIn;
	private String serviceId = "-1";

	/**
	 * Shared with HandlerRegistry, EventBus, the ad header and the background request, so every
	 * async result for this screen arrives through it.
	 */
	Handler messageHandler = new MessageListHandler(this);

	/**
	 * Ids recorded by markRead while this activity lives, kept in addition to the database flag.
	 */
	Vector readMessageIds = new Vector();

	// 1: RSS messages, 2: system messages
	private int messageType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra defaults to true, so a missing extra keeps RSS mode; only an explicit false
		// switches to system messages.
		if (!getIntent().getBooleanExtra("rssMsg", true)) useSystemMode();
		if (getIntent().getStringExtra("values") != null) setServiceId(getIntent().getStringExtra("values"));

		setContentView(R.layout.message_list);

		loggedIn = AppConfig.isLoggedIn();

		// System mode ignores the stored login state.
		if ( messageType == 2 ) {
			// Only loggedIn with RSS msg
			loggedIn = false;
		}

		titleView = (TextView)findViewById(R.id.text_view_title);

		// Add Ad-View Head
		if(messageType == 2 &&
		    AppConfig.isAdEnabled(ListType.SYSTEM_MESSAGE_LIST.getCode())){
		    // Kept so removeAdBanner can later take the same view off the list.
		    adBanner = UiUtils.addAdHeader(getListView(), this,
		            ListType.SYSTEM_MESSAGE_LIST.getKey(),
		                    AppConfig.getAdClickUrl(ListType.SYSTEM_MESSAGE_LIST.getCode()),
		                    AppConfig.getAdShowTime(ListType.SYSTEM_MESSAGE_LIST.getCode()),
		                    messageHandler);
		}

		LayoutInflater inflater = LayoutInflater.from(this);
		// Only the RSS list pages, so only it gets a tappable footer; in system mode the footer
		// fields stay null and the footer helpers skip them.
		if(messageType == 1 && footerView == null){
			footerView = inflater.inflate(R.layout.foot_view, null);
			footerProgress = (ProgressBar) footerView.findViewById(R.id.progress_bar_foot);
			footerView.setOnClickListener(new NextPageListener(MessageList.this));

			getListView().addFooterView(footerView);
		}

		// Disables the footer until a load ends, so a tap cannot start a second load;
		// hideFooterLoading enables it again.
		showFooterLoading();

		// currentPage starts at 0, so both calls use page 1: stored rows show at once while the
		// server request runs.
		fillData(currentPage + 1);

		requestPage(currentPage + 1);

		//set title text
		if(messageType == 1) {
			ServiceClassificationDb.getInstance();
			titleView.setText(ServiceClassificationDb.getClassificationName(serviceId));
		}else if(messageType == 2) {
			titleView.setText(R.string.title_msg_box);
		}

		if(messageType == 1) {
			HandlerRegistry.registerHandler("RssMessageList", messageHandler);
		} else {
			HandlerRegistry.registerHandler("SystemMessageList", messageHandler);
		}
		// The serviceId key lets code that knows only the service find this list.
		HandlerRegistry.registerHandler(serviceId, messageHandler);
	}

	public int currentPage = 0;

	private int pageCount = 0;

	public final void requestPage(int page) {
		JSONObject params = new JSONObject();
		try{
			if(messageType == 1){
				params.put("serviceId", serviceId);
				params.put("extend", "RSS");
				params.put("page", page);
				params.put("sort", "content.body.publishDate,-1");
			}else if(messageType == 2){
				params.put("app", AppConfig.getAppId());
			}
			AnonymousMessageThread thread = new AnonymousMessageThread(this, params);
			thread.start();
			// Added on every request; onDestroy removes it once.
			EventBus.getInstance().addHandler(messageHandler);
		}catch(JSONException e){
			e.printStackTrace();
		}
	}

	protected final void useSystemMode() {
		messageType = 2;
	}

	protected final void setServiceId(String serviceId) {
		this.serviceId = (serviceId != null ? serviceId : "");
	}

	protected final void useRssMode() {
		messageType = 1;
	}

	protected final void refreshList(int page, boolean preFetch) {
		if (adapter != null) {
			// Page 0 is treated as page 1 so the query never asks for zero rows.
			if (page == 0) page = 1;
			Cursor c = queryPage(page);
			adapter.changeCursor(c);
			adapter.notifyDataSetChanged();
			if(preFetch) {
			  // Only when preFetch is set, so a refresh triggered by a finished load can skip
			  // another fetch.
			  fetchRssPage();
			}
		}
	}

	protected final void fillData(int page) {
		if (page == 0){
			page = 1;
		}

		Cursor messageCursor = queryPage(page);

		// CursorAdapter.changeCursor closes the cursor it replaces, so the old cursor is closed
		// before the new adapter takes over.
		if (adapter != null) adapter.changeCursor(null);
		adapter = null;
		adapter = new MessageCursorAdapter(this, getApplicationContext(), messageCursor);
		this.setListAdapter(adapter);
		// Always called, but fetchRssPage does nothing in system mode.
		fetchRssPage();
	}

	private void markRead(String messageId) {
		readMessageIds.add(messageId);
		MessageDb.getInstance().markRead(messageId);
	}

	/**
	 * Returns a cursor over the RSS messages of the service up to the given page,
	 * or over the system messages.
	 * */
	private Cursor queryPage(int page) {
		Cursor cursor = null;
		// The branch depends on serviceId, not messageType: "-1" or an invalid id falls back to
		// system messages. The count grows with the page, e.g. page 3 asks for 60 rows, so the
		// list holds every page loaded so far.
		if(AppUtils.isValidString(serviceId) && !serviceId.equalsIgnoreCase("-1")){
			// Query the rss messages of the specified service, 20 per page

			cursor = MessageDb.getInstance().getMessagesByServiceId(serviceId, page * 20);
		}else{
			// Query system message
			cursor = MessageDb.getInstance().getAppMasterMessages();
		}
		return cursor;
	}

	protected final void loadBlogFile() {
		ContentLoader.getInstance(this).loadBlogFile(messageHandler);
	}

	public final void loadPage(int page) {
		// The first load builds the adapter; later loads reuse it and swap cursors.
		if(adapter == null) {
			fillData(page);
		}else {
			refreshList(page, true);
		}
	}

	private void fetchRssPage() {
		if(messageType == 1){
			// Passes the currentPage field, not the page just queried.
			PageLoader.loadPageAsync(this, currentPage, serviceId);
		}

	}

	final void showFooterLoading(){
		if(footerProgress != null)
			footerProgress.setVisibility(View.VISIBLE);
		if(footerView != null)
			footerView.setEnabled(false);
	}

	/**
	 * Static so handler and listener classes can reach the package fields; called when a load
	 * ends.
	 */
	static void hideFooterLoading(MessageList list) {
		if (list.footerProgress != null) {
			list.footerProgress.setVisibility(View.GONE);
		}
		if (list.footerView != null) {
			list.footerView.setEnabled(true);
		}
	}

	// Posts message 1 with the given arguments to the list's handler
	static void sendPageResult(MessageList list, int resultCode, int messageCount) {
		if (list.messageHandler != null) {
			// arg1 carries the result code and arg2 the message count.
			list.messageHandler.obtainMessage(1, resultCode, messageCount, null).sendToTarget();
		}
	}

	static void addReadMessage(MessageList list, String messageId) {
		list.markRead(messageId);
	}

	private View adBanner = null;

	final void removeAdBanner() {
		UiUtils.removeAdHeader(getListView(), adBanner);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy(){
		// Handlers are released under the same keys as in onCreate, using this instance's mode and
		// serviceId.
		EventBus.getInstance().removeHandler(messageHandler);
		if(messageType == 1) {
			HandlerRegistry.unregisterHandler("RssMessageList");
		} else {
			HandlerRegistry.unregisterHandler("SystemMessageList");
		}
		HandlerRegistry.unregisterHandler(serviceId);
		super.onDestroy();
	}


	/**
	 * Greying the title gives instant feedback; the id is recorded in memory and in MessageDb.
	 */
	protected final synchronized void markItemRead(MessageItemHolder holder){
		holder.nameView.setTextColor(Color.GRAY);
		markRead(String.valueOf(holder.entry.messageId));
	}

}
