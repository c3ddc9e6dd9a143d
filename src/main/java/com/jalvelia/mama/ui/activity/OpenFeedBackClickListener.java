/*
 * Opens the FeedBack screen from Settings, but only when a network is available.
 */
package com.jalvelia.mama.ui.activity;

import android.content.Intent;
import android.view.View;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.NetworkUtil;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.UiUtils;

final class OpenFeedBackClickListener implements View.OnClickListener {

	private Settings settings;
	
	OpenFeedBackClickListener(Settings settings){
		this.settings = settings;
	}
	
	@Override
	public void onClick(View v) {
		// Without a network a long toast is shown and FeedBack is not opened.
		if( ! NetworkUtil.isNetworkAvailable(settings) ) {
			UiUtils.showLongToast(settings, R.string.network_not_exist);
		} else {
			Intent intent = new Intent();
			// An explicit intent naming the FeedBack class, with Settings as the context that
			// starts it.
			intent.setClass(settings, FeedBack.class);
			settings.startActivity(intent);
		}
	}
	
}
