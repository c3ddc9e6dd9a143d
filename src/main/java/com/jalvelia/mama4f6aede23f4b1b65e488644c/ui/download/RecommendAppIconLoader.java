package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.download;

import android.content.Context;
import android.os.Handler;

public final class RecommendAppIconLoader {
	static Context appContext;
	static Handler handler;
	// The same prefix as RecommendAppListLoader.filePrefix, so a refreshed list deletes these icons.
	static String prefix = "recommend_app_";

	private static RecommendAppIconLoader instance = null;

	/**
	 * The handler is replaced on every call, while the context is kept only from the first call.
	 */
	public static RecommendAppIconLoader getInstance(Context context, Handler handler) {
		RecommendAppIconLoader.handler = handler;
		if (instance == null) {
			appContext = context;
			instance = new RecommendAppIconLoader();
		}
		return instance;
	}

	/**
	 * Each call starts a separate thread.
	 */
	public final void startLoading() {
		RecommendAppIconThread thread = new RecommendAppIconThread(this);
		thread.start();
	}

	private RecommendAppIconLoader() {
	}
}
