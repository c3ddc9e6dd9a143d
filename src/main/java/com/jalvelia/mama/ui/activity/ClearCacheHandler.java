/*
 * Handler for the Settings screen that reacts when clearing all images completes.
 */
package com.jalvelia.mama.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.UiUtils;

final class ClearCacheHandler
		extends
		Handler {

	private Settings settings;

	ClearCacheHandler(Settings settings) {
		this.settings = settings;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Message 1010 enables the clearAllImage control again and shows a short confirmation
		// toast.
		case 1010:
			this.settings.clearAllImage.setEnabled(true);
			UiUtils.showShortToast(settings, R.string.clear_all_ok);
			break;
		}
		super.handleMessage(msg);
	}

}
