package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.download;

import android.database.Cursor;

import com.jalvelia.mama.core.model.RecommendCategory;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.CategoryStore;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.NetworkUtil;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.util.AppUtils;

/**
 * Downloads each recommended category's icon and records its local path. It posts 2002 after
 * every row and 2001 once at the end.
 */
final class RecommendCategoryIconThread extends Thread {
	private int doneWhat;
	private int progressWhat;
	private RecommendCategoryIconLoader owner;

	RecommendCategoryIconThread(RecommendCategoryIconLoader loader) {
		owner = loader;
		progressWhat = 2002;
		doneWhat = 2001;
	}

	public final void run() {
		CategoryStore.getInstance();
		Cursor cursor = CategoryStore.getAll();
		int cnt = cursor.getCount();
		cursor.moveToFirst();
		for (int i = 0; i < cnt; i++) {
			RecommendCategory category = RecommendCategory.fromCursor(cursor);
			if (AppUtils.isValidString(category.iconUrl)) {
				String path = RecommendCategoryIconLoader.filePrefix + category.categoryId + ".png";
				if (NetworkUtil.downloadToFile(RecommendCategoryIconLoader.context, category.iconUrl, path)) {
					CategoryStore.getInstance().updateIconPath(category.categoryId, path);
				}
			}
			RecommendCategoryIconLoader.handler.sendEmptyMessage(progressWhat);
			cursor.moveToNext();
		}
		cursor.close();
		RecommendCategoryIconLoader.handler.sendEmptyMessage(doneWhat);
	}
}
