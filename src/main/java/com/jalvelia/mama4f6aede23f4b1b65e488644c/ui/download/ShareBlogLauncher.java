/*
 * Starts a new ShareBlogThread on each call to post the given share parameters in the background.
 * The Handler later gets a message with what 2002, with arg1 set to 0 on success or 1 on failure.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.download;

import android.os.Handler;

import org.json.JSONObject;

public final class ShareBlogLauncher {

	private static String tag = "ShareBlogToWeibo";

	public static void shareBlog(Handler handler, JSONObject params) {
		ShareBlogThread shareBlogThread = new ShareBlogThread(handler, params);
		shareBlogThread.start();
	}
}
