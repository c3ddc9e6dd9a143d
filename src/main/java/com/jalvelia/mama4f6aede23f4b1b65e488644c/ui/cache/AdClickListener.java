package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the ad's url in the browser when the ad picture is clicked. An empty url does nothing.
 */
final class AdClickListener implements View.OnClickListener {
	private String url;
	private Context context;

	AdClickListener(String url, Context context) {
		this.url = url;
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		if (url != null && url.trim().length() > 0) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// The context may not be an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
