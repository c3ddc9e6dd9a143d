package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.download;

import android.content.Context;
import android.os.Handler;

public final class RecommendIconLoader {
	static Context appContext;
	static Handler handler;
	// The same prefix as RecommendAppList.filePrefix, so a refreshed list deletes these icons.
	static String prefix = "recommend_app_";

	private static RecommendIconLoader instance = null;

	/**
	 * The handler is replaced on every call, while the context is kept only from the first call.
	 */
	public static RecommendIconLoader getInstance(Context cxt, Handler hndlr) {
		handler = hndlr;
		if (instance == null) {
			appContext = cxt;
			instance = new RecommendIconLoader();
		}
		return instance;
	}

	/**
	 * Each call starts a separate thread.
	 */
	public final void startLoading() {
		RecommendIconThread thread = new RecommendIconThread(this);
		thread.start();
	}

	private RecommendIconLoader() {
	}
}
