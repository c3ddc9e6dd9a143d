/*
 * Handler bound to a BlogList that handles no message codes of its own and passes every message to
 * the base Handler.
 */
package com.jalvelia.mama.ui.activity;

import android.os.Handler;
import android.os.Message;

final class BlogListHandler extends
		Handler {

	@SuppressWarnings("unused")
	private BlogList list;

	BlogListHandler(BlogList list) {
		this.list = list;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
	}

}
