/*
 * Checks the username and password typed on ShareBlog, then hands them to
 * ShareBlog.finishWithResult.
 */
package com.jalvelia.mama.ui.activity;

import android.view.View;

final class ShareBlogLoginListener implements
		View.OnClickListener {

	private ShareBlog blog;

	ShareBlogLoginListener(ShareBlog blog) {
		this.blog = blog;
	}

	@Override
	public final void onClick(View v) {
		String username = this.blog.usernameEdit.getText().toString();
		String password = this.blog.passwordEdit.getText().toString();
		// If either field is empty the click is ignored, with no message to the user.
		if (username.length() == 0 || password.length() == 0) {
			return;
		}
		ShareBlog.finishWithResult(blog, username, password);
	}

}
