package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.download;

import android.content.Context;
import android.os.Handler;

public final class RecommendCategoryIconLoader {
	private String cacheName = "DownRecommendCategoryListIcon";
	public static Context context;
	static Handler handler;
	static String filePrefix = "recommend_category_";

	private static RecommendCategoryIconLoader instance = null;

	/**
	 * The handler is replaced on every call, while the context is kept only from the first call.
	 */
	public static RecommendCategoryIconLoader getInstance(Context context, Handler handler) {
		RecommendCategoryIconLoader.handler = handler;
		if (instance == null) {
			RecommendCategoryIconLoader.context = context;
			instance = new RecommendCategoryIconLoader();
		}
		return instance;
	}

	/**
	 * Each call starts a separate thread, and overlapping calls are not serialized.
	 */
	public final void loadIcons() {
		RecommendCategoryIconThread thread = new RecommendCategoryIconThread(this);
		thread.start();
	}

	private RecommendCategoryIconLoader() {
	}

}
