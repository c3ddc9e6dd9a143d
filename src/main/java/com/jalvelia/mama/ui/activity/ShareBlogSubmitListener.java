/*
 * Submit listener for ShareBlog that checks the typed content and then either asks for a login or
 * finishes with the stored account.
 */
package com.jalvelia.mama.ui.activity;

import android.view.View;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.util.AppUtils;

final class ShareBlogSubmitListener implements View.OnClickListener {

	private ShareBlog blog;

	ShareBlogSubmitListener(ShareBlog blog) {
		this.blog = blog;
	}

	@Override
	public final void onClick(View v) {
		String username = "";
		String password = "";
		String content = this.blog.contentEdit.getText()
				.toString();
		// Empty text or text longer than maxLength returns without any notice. A length equal to
		// maxLength is accepted.
		if (content.length() == 0) {
			return;
		} else {
			if (content.length() > this.blog.maxLength) {
				return;
			}
		}

		// An empty stored username switches to login mode; otherwise the stored username and
		// password go back as the result.
		if (AppUtils.isEmpty(this.blog.shareInfo.account.username)) {
			ShareBlog.showLoginMode(this.blog);
		} else {
			username = this.blog.shareInfo.account.username;
			password = this.blog.shareInfo.account.password;
			ShareBlog.finishWithResult(this.blog, username, password);
		}

	}

}
