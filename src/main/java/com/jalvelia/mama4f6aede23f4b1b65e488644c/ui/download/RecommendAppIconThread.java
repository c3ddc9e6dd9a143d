package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.download;

import android.database.Cursor;

import com.jalvelia.mama.core.model.RecommendApp;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.RecommendAppDb;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.NetworkUtil;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.util.AppUtils;

/**
 * Downloads each recommended app's icon and records its local path. It posts 2002 after every row
 * and 2001 once at the end.
 */
final class RecommendAppIconThread extends Thread {
	private int doneWhat;
	private int progressWhat;
	private RecommendAppIconLoader owner;

	RecommendAppIconThread(RecommendAppIconLoader loader) {
		owner = loader;
		progressWhat = 2002;
		doneWhat = 2001;
	}

	public final void run() {
		RecommendAppDb.getInstance();
		Cursor cursor = RecommendAppDb.getAll();
		int cnt = cursor.getCount();
		cursor.moveToFirst();
		for (int i = 0; i < cnt; i++) {
			RecommendApp app = RecommendApp.fromCursor(cursor);
			// Rows without an icon URL are skipped but still post progress, so the handler sees
			// one 2002 per row.
			if (AppUtils.isValidString(app.iconUrl)) {
				String path = RecommendAppIconLoader.prefix + app.appId + ".png";
				boolean ok = NetworkUtil.downloadToFile(RecommendAppIconLoader.appContext, app.iconUrl, path);
				// A failed download leaves the stored icon path unchanged.
				if (ok) {
					RecommendAppDb.getInstance().updateIconPath(app.appId, path);
				}
			}
			RecommendAppIconLoader.handler.sendEmptyMessage(progressWhat);
			cursor.moveToNext();
		}
		cursor.close();
		RecommendAppIconLoader.handler.sendEmptyMessage(doneWhat);
	}

}
