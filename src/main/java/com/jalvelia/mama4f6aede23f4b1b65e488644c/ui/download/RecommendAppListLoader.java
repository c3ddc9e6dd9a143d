package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.download;

import android.content.Context;
import android.os.Handler;

public final class RecommendAppListLoader {
	private String cacheName = "DownRecommendAppList";
	public static Context context;
	static Handler handler;
	static String filePrefix = "recommend_app_";

	private static RecommendAppListLoader instance = null;

	/**
	 * The handler is replaced on every call, so results go to the latest caller's handler. The
	 * context is kept only from the first call.
	 */
	public static RecommendAppListLoader getInstance(Context context, Handler handler) {
		RecommendAppListLoader.handler = handler;
		if (instance == null) {
			RecommendAppListLoader.context = context;
			instance = new RecommendAppListLoader();
		}
		return instance;
	}

	/**
	 * Each call starts a new thread, and concurrent loads are not serialized.
	 */
	public final void loadAppList(String url, boolean keepCache) {
		RecommendAppListThread thread = new RecommendAppListThread(this, url, keepCache);
		thread.start();
	}

	private RecommendAppListLoader() {
	}
}
