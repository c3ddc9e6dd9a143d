/*
 * Handler that controls the OAuth screen. Message 0 shows the progress dialog, 1 hides it and 1000
 * finishes the activity.
 */
package com.jalvelia.mama.ui.activity;

import android.os.Handler;
import android.os.Message;

final class OAuthHandler
		extends
		Handler {

	private OAuth auth;

	OAuthHandler(OAuth oauth) {
		this.auth = oauth;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Messages that arrive while the handling thread is flagged as interrupted are skipped and
		// reach only the base Handler.
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			case 0:
				this.auth.progressDialog.show();
				break;
			case 1:
				this.auth.progressDialog.hide();
				break;
			case 1000:
				this.auth.finish();
				break;
			}
		}
		super.handleMessage(msg);
	}

}
