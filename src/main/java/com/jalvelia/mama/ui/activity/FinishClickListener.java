/*
 * Click listener that closes the SaveBlogImg activity.
 */
package com.jalvelia.mama.ui.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	private SaveBlogImg activity;

	FinishClickListener(SaveBlogImg activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}

}
