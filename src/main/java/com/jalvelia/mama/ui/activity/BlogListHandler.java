package com.jalvelia.mama.ui.activity;

import android.os.Handler;
import android.os.Message;

final class BlogListHandler extends
		Handler {

	@SuppressWarnings("unused")
	private BlogList list;

	BlogListHandler(BlogList f) {
		this.list = f;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
	}

}
