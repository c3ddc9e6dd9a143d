/*
 * Click listener that opens the About screen, using the Settings activity as both the intent's
 * context and the activity that starts it.
 */
package com.jalvelia.mama.ui.activity;

import android.content.Intent;
import android.view.View;

final class AboutClickListener implements View.OnClickListener {

	private Settings settings;
	
	AboutClickListener(Settings settings){
		this.settings = settings;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(settings, About.class);
		settings.startActivity(intent);
	}
	
}
