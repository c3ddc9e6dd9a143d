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
		if (isChecked) {
			// 选中
			if (!this.adapter.favoriteList.selectedIds
					.contains(String
							.valueOf(this.item.favorite.id))) {
				this.adapter.favoriteList.selectedIds
						.add(String
								.valueOf(this.item.favorite.id));
			}
		} else {
			this.adapter.favoriteList.selectedIds
					.remove(String
							.valueOf(this.item.favorite.id));
		}
		if (this.adapter.favoriteList.selectedIds.size() > 0) {
			this.adapter.favoriteList.showDeleteBar();
		} else {
			this.adapter.favoriteList.hideDeleteBar();
		}
	}

}
