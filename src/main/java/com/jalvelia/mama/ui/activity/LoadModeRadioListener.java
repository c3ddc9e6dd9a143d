/*
 * Radio-group listener that stores the chosen content load mode in ContentSettings. The wifi
 * button maps to 0, the read button to 1 and the ever button to 2, and any other id leaves the
 * mode unchanged.
 */
package com.jalvelia.mama.ui.activity;

import android.widget.RadioGroup;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.ContentSettings;

final class LoadModeRadioListener implements
		RadioGroup.OnCheckedChangeListener {

	private Settings settings;

	LoadModeRadioListener(Settings settings) {
		this.settings = settings;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_btn_load_wifi:
			ContentSettings.setContentLoadType(0);
			break;
		case R.id.radio_btn_load_read:
			ContentSettings.setContentLoadType(1);
			break;
		case R.id.radio_btn_load_ever:
			ContentSettings.setContentLoadType(2);
			break;
		}
	}

}
