/*
 * Keeps the prompt under the share box in step with the text. After each edit it takes the prompt
 * string, replaces the "nums" placeholder with the remaining character count in big bold red, and
 * shows the result as HTML in ShareBlog's promptView.
 */
package com.jalvelia.mama.ui.activity;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;

final class ContentLengthWatcher implements TextWatcher {

	private ShareBlog blog;

	ContentLengthWatcher(ShareBlog blog) {
		this.blog = blog;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		String prompt = this.blog.getResources().getString(
				R.string.share_edit_content_length_prompt);
		// The remaining count is maxLength minus the text length. With a maxLength of 140 and 30
		// characters typed it shows 110, and with 150 characters typed it shows -10.
		prompt = prompt

		.replace(
				"nums",
				"<font color='red'><big><b>"
						+ Integer
								.toString(this.blog.maxLength
										- s.toString().length())
						+ "</b></big></font>");

		this.blog.promptView.setText(Html.fromHtml(prompt));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Nothing...
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Nothing..
	}

}
