/*
 * Main tabbed screen of the app. onCreate trims the cache and builds six tabs, then routes the
 * launch intent. A notification intent that did not come through Init is bounced to Init with its
 * extras and this activity finishes; one marked come_from_init picks a tab through handleIntent
 * instead. The handler is registered with PushEventCenter and HandlerRegistry and removed in
 * onDestroy, and a handler message with what 1 runs setupTabs again. The messageId and serviceId
 * from the last notification are held for callers through the getters and clearExtras.
 */
package com.jalvelia.mama.ui.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TabHost;

import com.flurry.android.FlurryAgent;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.event.PushEventCenter;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.intent.IntentRouter;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.CacheTrimmer;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.ContentLoader;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.HandlerRegistry;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.UiUtils;

public class Main extends TabActivity implements AdapterView.OnItemClickListener {

	private Intent blogIntent;
	private Intent settingsIntent;
	private Intent favoriteIntent;
	private Intent aboutIntent;
	private Intent msgBoxIntent;
	private Intent recommendIntent;

	/**
	 * Assigned in setupTabs; tab switching in handleIntent and in the options menu relies on it
	 * already being set.
	 */
	private TabHost tabHost;

	private String messageId = "";
	private String serviceId = "";

	private int currentIndex = 0;
	private int defaultTab = 2;

	/**
	 * Every tab gets the same indicator, the about_version string and the app icon; only the tag
	 * and the content differ.
	 */
	private TabHost.TabSpec createTab(String tag, Intent intent) {
		return this.tabHost.newTabSpec(tag)
				.setIndicator(this.getString(R.string.about_version), this.getResources().getDrawable(R.drawable.icon))
				.setContent(intent);
	}

	private Handler handler = new MainHandler(this);

	/**
	 * A what of 1006 selects tab_rss and 1007 selects tab_msg_box. Any other value except -1 only
	 * stores messageId and serviceId, and a null intent or a what of -1 changes nothing.
	 */
	private void handleIntent(Intent intent) {
		if (null != intent) {
			int what = intent.getIntExtra("what", -1);
			if (what != -1) {
				String messageId = intent.getStringExtra("messageId");
				String serviceId = intent.getStringExtra("serviceId");
				setExtras(messageId, serviceId);

				switch (what) {
				case 1006: {
					this.tabHost.setCurrentTabByTag("tab_rss");
					break;
				}
				case 1007: {
					this.tabHost.setCurrentTabByTag("tab_msg_box");
					break;
				}

				default:
					break;
				}
			}
		}
	}

	static void onMessage(Main main, Message message) {
		if (message.what == 1) {
			main.setupTabs();
		}
	}

	private void setExtras(String messageId, String serviceId) {
		this.messageId = messageId;
		this.serviceId = serviceId;
	}

	/**
	 * The tags added here are the names that handleIntent and onOptionsItemSelected switch to, so
	 * renaming one breaks those lookups.
	 */
	final void setupTabs() {
		this.tabHost = this.getTabHost();

		this.blogIntent = new Intent(this, BlogListTab.class);
		this.aboutIntent = new Intent(this, About.class);
		this.msgBoxIntent = new Intent(this, MsgBoxTab.class);
		this.settingsIntent = new Intent(this, Settings.class);
		this.favoriteIntent = new Intent(this, FavoriteTab.class);
		this.recommendIntent = new Intent(this, RecommendCategoryList.class);

		tabHost.addTab(this.createTab("tab_rss", this.blogIntent));
		tabHost.addTab(this.createTab("tab_msg_box", this.msgBoxIntent));
		tabHost.addTab(this.createTab("tab_about", this.aboutIntent));
		tabHost.addTab(this.createTab("tab_settings", this.settingsIntent));
		tabHost.addTab(this.createTab("tab_favorite_tab", this.favoriteIntent));
		tabHost.addTab(this.createTab("tab_recommend", this.recommendIntent));
	}

	/**
	 * Resets both ids to empty strings rather than null.
	 */
	public final void clearExtras() {
		this.setExtras("", "");
	}

	public final String getMessageId() {
		return this.messageId;
	}

	public final String getServiceId() {
		return this.serviceId;
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		this.setContentView(R.layout.main);

		CacheTrimmer.trimCache();

		this.setupTabs();

		final Intent intent = this.getIntent();
		if (null != intent) {
			// Only launches that came through Init are routed to a tab here. Others carrying a
			// notification restart the flow at Init.
			if (false == intent.getBooleanExtra("come_from_init", false)) {
				final int what = intent.getIntExtra("what", -1);
				if (-1 != what) {
					String messageId = intent.getStringExtra("messageId");
					String serviceId = intent.getStringExtra("serviceId");

					// The notification extras are copied to Init, and Main finishes right after
					// starting it, so the notification is handled from the Init start-up path.
					Intent init = new Intent(this, Init.class);
					init.putExtra("what", what);
					init.putExtra("messageId", messageId);
					init.putExtra("serviceId", serviceId);
					init.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					this.startActivity(init);
					this.finish();
				}
			} else {
				this.handleIntent(intent);
			}
		}

		PushEventCenter.getInstance().register(handler);
		// 把部分页面的handler注册到HandlerRegistry
		HandlerRegistry.registerHandler("Main", handler);

		// Blog file loading is given the same handler that was just registered.
		ContentLoader.getInstance(this).loadBlogFile(this.handler);

	}

	@Override
	protected void onDestroy() {
		PushEventCenter.getInstance().unregister(handler);
		HandlerRegistry.unregisterHandler("Main");
		FlurryAgent.onEndSession(getApplicationContext());
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Each clicked row's view must carry a ServiceHolder as its tag. The type string is
		// matched without regard to case, and any unmatched type opens MessageView with the
		// entry's url.
		ServiceHolder holder = (ServiceHolder) view.getTag();
		if ("local_all_service".equalsIgnoreCase(holder.info.type)) {
			IntentRouter.getInstance(this.getApplicationContext()).launch("AllMessage");
		} 
		else if ("local_add_service".equalsIgnoreCase(holder.info.type)) {
			IntentRouter.getInstance(this.getApplicationContext()).launch("AddService");
		} 
		else if ("local_my_service".equalsIgnoreCase(holder.info.type)) {
			IntentRouter.getInstance(this.getApplicationContext()).launch("Subscription");
		} 
		else if ("rss".equalsIgnoreCase(holder.info.type)) {
			// RSS entries pass their classificationId converted to a string.
			IntentRouter.getInstance(this.getApplicationContext()).launchWithValue("RssMsg",
					String.valueOf(holder.info.classificationId));
		} 
		else {
			IntentRouter.getInstance(this.getApplicationContext()).launchWithValue("MessageView",
					holder.info.url);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 用户确认退出框
			UiUtils.showConfirmDialog(this, R.string.quit_confirm);
			// The key is consumed here; whether the app quits depends on the dialog.
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Reroutes tabs for intents delivered to an already running instance, before the
		// superclass call.
		this.handleIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only switches tabs; the returned value always comes from the superclass.
		switch (item.getItemId()) {
		case R.id.item_blog : {
			this.tabHost.setCurrentTabByTag("tab_rss");
			break;
		}
		case R.id.item_msg_box : {
			this.tabHost.setCurrentTabByTag("tab_msg_box");
			break;
		}
		case R.id.item_master_recommend : {
			this.tabHost.setCurrentTabByTag("tab_recommend");
			break;
		}
		case R.id.item_favorite : {
			this.tabHost.setCurrentTabByTag("tab_favorite_tab");
			break;
		}
		case R.id.item_settings : {
			this.tabHost.setCurrentTabByTag("tab_settings");
			break;
		}
		case R.id.item_about : {
			this.tabHost.setCurrentTabByTag("tab_about");
			break;
		}
		default :
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is cleared and inflated again each time it is prepared, so items never
		// accumulate across openings.
		menu.clear();
		this.getMenuInflater().inflate(R.menu.main_menu, menu);
		return super.onPrepareOptionsMenu(menu);
	}
}
