/*
 * Checkbox listener for favorite rows that keeps FavoriteList.favoriteIds in step with the boxes.
 * It shows the cancel mark while any id is selected and hides it when none are.
 */
package com.jalvelia.mama.ui.activity;

import android.widget.CompoundButton;

final class SelectionCheckListener implements
		CompoundButton.OnCheckedChangeListener {

	private FavoriteCursorAdapter adapter;
	private ListItemHolder item;

	SelectionCheckListener(
			FavoriteCursorAdapter adapter, ListItemHolder item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// Ids are stored as the decimal string of messageId, and the contains check keeps each id
		// in the list once.
		if (isChecked) {
			// 选中
			if (!this.adapter.favoriteList.favoriteIds
					.contains(String
							.valueOf(this.item.message.messageId))) {
				this.adapter.favoriteList.favoriteIds
						.add(String
								.valueOf(this.item.message.messageId));
			}
		} else {
			this.adapter.favoriteList.favoriteIds
					.remove(String
							.valueOf(this.item.message.messageId));
		}
		// The mark follows the size after this change. With two items checked and one unchecked,
		// the size is 1 and the mark stays visible.
		if (this.adapter.favoriteList.favoriteIds.size() > 0) {
			this.adapter.favoriteList.showCancelMark();
		} else {
			this.adapter.favoriteList.hideCancelMark();
		}
	}

}
