/*
 * Screen that only shows the verification layout; it has no handlers, fields or state of its own.
 */
package com.jalvelia.mama.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.jalvelia.mama.R;

public class Verification extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verification);
	}

}
