/*
 * Footer click listener that shows the loading footer and requests the page after MessageList's
 * current page.
 */
package com.jalvelia.mama.ui.activity;

import android.view.View;

final class NextPageListener implements View.OnClickListener{
	
	private MessageList list;
	
	NextPageListener(MessageList list) {
		this.list = list;
	}

	@Override
	public final void onClick(View v) {
		list.showFooterLoading();
		list.requestPage(list.currentPage + 1);//请求下一页
	}
}
