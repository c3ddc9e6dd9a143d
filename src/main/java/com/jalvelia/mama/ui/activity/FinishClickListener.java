package com.jalvelia.mama.ui.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	private SaveBlogImg activity;

	FinishClickListener(SaveBlogImg sb) {
		this.activity = sb;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}

}
