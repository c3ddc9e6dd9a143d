/*
 * Shows the settings screen by inflating the app_settings layout; it keeps no state of its own.
 */
package com.jalvelia.mama.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.jalvelia.mama.R;

public class AppSetting extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.app_settings);
  }
}
