/*
 * A MessageList in RSS mode that can also be the app's main window. onCreate reads its extras and
 * sets the service id and mode, then calls the superclass last. An optional what/messageId pair
 * opens a message view at once. In main-window mode, back asks to quit and the options menu is
 * replaced by main_menu. Tapping a row opens MessageView, unless the message is neither cached nor
 * reachable over the network.
 */
package com.jalvelia.mama.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama.core.model.content.ForwardContent;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.AnalyticsTracker;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.CacheFiles;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.NetworkUtil;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.UiUtils;

/**
 * 资讯接收列表
 * 
 */
public class RssMessageList extends MessageList {
	/**
	 * Set only from the "mainWindow" extra. When false, back, menu preparation and item selection
	 * fall through to MessageList unchanged.
	 */
	private boolean mainWindow = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();

		mainWindow = intent.getBooleanExtra("mainWindow", false);
		String serviceId = intent.getStringExtra("serviceId");
		setServiceId(serviceId);

		useRssMode();

		// -1 means no "what" extra. Only 1007 and 1006 map to a view class, the same mapping
		// SwitchNotifyType uses.
		int what = intent.getIntExtra("what", -1);

		if (what != -1) {
			String messageId = intent.getStringExtra("messageId");
			Intent viewIntent = null;

			if (what == 1007) {
				viewIntent = new Intent(this, TextMessageView.class);
			} else if (what == 1006) {
				viewIntent = new Intent(this, MessageView.class);
			}

			// The view is started only when a messageId came with a known what code.
			if (messageId != null && viewIntent != null) {
				viewIntent.putExtra("messageId", messageId);
				viewIntent.putExtra("serviceId", serviceId);
				startActivity(viewIntent);
			}

		}

		// Only the main-window instance loads the blog file.
		if (mainWindow) {
			loadBlogFile();
		}
		// Called after all the setup above, so the service id and RSS mode are already in place
		// when MessageList's onCreate runs.
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && mainWindow) {
			UiUtils.showQuitConfirm(this);
			// Returning true consumes back, so the activity is not finished while the quit dialog
			// is up.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		MessageItemHolder holder = (MessageItemHolder) v.getTag();
		// The cache path is built from the messageId. A cached message opens even offline; an
		// uncached one opens only with a network, otherwise a toast shows.
		if (!CacheFiles.fileExists(CacheFiles.getCacheFilePath(holder.entry.messageId))
				&& !NetworkUtil.isNetworkAvailable(this)) {
			UiUtils.showShortToast(this, R.string.network_not_exist);
		} else {
			Intent intent = new Intent(this, MessageView.class);
			intent.putExtra("messageId", String.valueOf(holder.entry.messageId));

			// Opened for a result with request code 2.
			startActivityForResult(intent, 2);
			markItemRead(holder);
			// entry.content must be null or a ForwardContent; only a non-null one is tracked.
			ForwardContent content = (ForwardContent)holder.entry.content;
			if(null!=content){
			AnalyticsTracker.trackOpenBlog(content.messageId);
			}
			// The superclass hears about the click only on the path that opened the view.
			super.onListItemClick(l, v, position, id);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (mainWindow) {
			// Ids not listed fall through, and super is called for every item in both modes.
			switch (item.getItemId()) {
			case R.id.item_msg_box:
				startActivity(new Intent(this, SystemMessageList.class));
				break;

			case R.id.item_about:
				startActivity(new Intent(this, About.class));
				break;

			case R.id.item_favorite:
				startActivity(new Intent(this, FavoriteList.class));
				break;

			case R.id.item_master_recommend:
				startActivity(new Intent(this, RecommendCategoryList.class));
				break;

			case R.id.item_settings:
				startActivity(new Intent(this, Settings.class));
				break;

			case R.id.item_exit:
				UiUtils.showQuitConfirm(this);
				break;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (mainWindow) {
			// Runs each time the menu is shown, so it is cleared first to keep main_menu's items
			// from piling up.
			menu.clear();
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.main_menu, menu);
		}
		return super.onPrepareOptionsMenu(menu);
	}

}
