/*
 * Check-change listener for the location setting: it saves the new state with AppConfig, then
 * turns LocationHelper on or off to match.
 */
package com.jalvelia.mama.ui.activity;

import android.widget.CompoundButton;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.AppConfig;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.LocationHelper;

final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener{
	
	private Settings settings;
	
	SettingsCheckedListener(Settings settings){
		this.settings = settings;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AppConfig.setLbsEnabledSetting(isChecked);
		if(isChecked){
			// getInstance runs before the static turnOn, so the helper instance is obtained before
			// it is switched on.
			LocationHelper.getInstance();
			LocationHelper.turnOn();
		} else {
			LocationHelper.getInstance().turnOff();
		}
	}
}
