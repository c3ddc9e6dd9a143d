/*
 * Radio-group listener that writes the chosen cache-clearing option into ContentSettings as soon
 * as the checked button changes. Each known radio id maps to a fixed clear type: never is 10, the
 * 100 button is 11 and the 200 button is 12.
 */
package com.jalvelia.mama.ui.activity;

import android.widget.RadioGroup;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.ContentSettings;

final class CacheClearRadioListener implements
		RadioGroup.OnCheckedChangeListener {

	private Settings settings;

	CacheClearRadioListener(Settings settings) {
		this.settings = settings;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Ids not listed here leave the stored clear type unchanged.
		switch (checkedId) {
		case R.id.radio_btn_clear_never:
			ContentSettings.setContentClearType(10);
			break;
		case R.id.radio_btn_clear_100:
			ContentSettings.setContentClearType(11);
			break;
		case R.id.radio_btn_clear_200:
			ContentSettings.setContentClearType(12);
			break;
		}

	}

}
