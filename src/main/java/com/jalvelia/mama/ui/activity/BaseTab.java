/*
 * Base TabActivity that subclasses fill with tabs: it inflates the rss_tab layout and keeps
 * service and message id strings that start empty. onResume calls refreshContent before
 * super.onResume; here refreshContent does nothing, so subclasses override it to react when the
 * tab screen comes back.
 */
package com.jalvelia.mama.ui.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.jalvelia.mama.R;

public class BaseTab extends TabActivity {

	public TabHost tabHost;

	private String serviceId = "";

	private String messageId = "";

	@SuppressWarnings("unused")
	private String favoriteId = "";

	private String tabTitle = "";

	/**
	 * tabHost must be assigned by the subclass before this is called; every tab gets the same
	 * label and icon, and only the tag and content differ.
	 */
	public final TabHost.TabSpec createTabSpec(String tabTag, Intent tabIntent) {
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTag);
		tabSpec.setIndicator(getString(R.string.about_version), getResources().getDrawable(R.drawable.icon));
		tabSpec.setContent(tabIntent);
		return tabSpec;
	}

	void refreshContent() {
	}

	public final void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public final String getServiceId() {
		return serviceId;
	}

	public final void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public final void clearServiceId() {
		serviceId = "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rss_tab);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		refreshContent();
		super.onResume();
	}

}
