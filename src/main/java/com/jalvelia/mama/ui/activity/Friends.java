/*
 * Displays the friends layout and adds no behavior beyond that.
 */
package com.jalvelia.mama.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;

public class Friends extends Activity {

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		this.setContentView(R.layout.friends);
	}
}
