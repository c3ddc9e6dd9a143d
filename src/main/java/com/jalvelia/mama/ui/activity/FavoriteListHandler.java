/*
 * Handler for FavoriteList that removes the ad banner on message 1014. Other message codes are
 * ignored, and the base Handler is not called.
 */
package com.jalvelia.mama.ui.activity;

import android.os.Handler;
import android.os.Message;

final class FavoriteListHandler extends Handler {

	private FavoriteList list;

	FavoriteListHandler(FavoriteList list) {
		this.list = list;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1014:
			this.list.removeAdBanner();
			break;
		}
	}

}
