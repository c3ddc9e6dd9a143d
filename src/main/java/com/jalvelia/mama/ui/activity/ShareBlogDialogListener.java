/*
 * Handles the site picked in the share dialog: with no network it only shows a toast, otherwise it
 * opens ShareBlog for a result. The chosen index selects a site code from site_code_list, and the
 * intent also carries the forwarded content's source as url and the message title.
 */
package com.jalvelia.mama.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama.core.model.content.ForwardContent;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.NetworkUtil;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.UiUtils;

final class ShareBlogDialogListener implements DialogInterface.OnClickListener {
	
	private MessageView messageView;
	
	ShareBlogDialogListener(MessageView messageView) {
		this.messageView = messageView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// With no network the choice is dropped after the toast, and nothing is started.
		if( ! NetworkUtil.isNetworkAvailable(messageView) ) {
			UiUtils.showShortToast(messageView, R.string.network_not_exist);
		} else {
			Intent intent = new Intent();
			intent.setClass(messageView, ShareBlog.class);
			String[] siteCodes = messageView.getResources().getStringArray(R.array.site_code_list);
			// which must be a valid index into site_code_list, so the dialog's items must follow
			// the same order.
			intent.putExtra("sitecode", siteCodes[which]);
			// The cast requires message.content to be a ForwardContent; its from field is sent as
			// the url extra.
			ForwardContent content = (ForwardContent)messageView.message.content;
			intent.putExtra("url", content.from);
			intent.putExtra("title", messageView.message.title);
			// Request code 1001 identifies this share when MessageView receives the result.
			messageView.startActivityForResult(intent, 1001);
		}//else
	}
}
