/*
 * Click handler that deletes the favorites selected in a FavoriteList.
 */
package com.jalvelia.mama.ui.activity;

import android.view.View;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.MessageDb;

import java.util.Vector;

final class DeleteFavoritesClickListener implements
		View.OnClickListener {

	private FavoriteList list;

	DeleteFavoritesClickListener(FavoriteList list) {
		this.list = list;
	}

	@Override
	public final void onClick(View v) {
		// 删除数据库中项目
		for (String id : (Vector<String>) this.list.favoriteIds) {
			// Every selected id is unmarked in MessageDb before anything on screen changes.
			MessageDb.getInstance().unmarkMessage(id);
		}
		// 页面项目更新
		this.list.favoriteIds.clear();
		// The id list has already been emptied at this point, so hiding the cancel mark and
		// reloading show a list with no selection carried over.
		this.list.hideCancelMark();
		this.list.loadFavorites();
	}

}
