/*
 * Dialog button listener for Settings that does nothing when it is clicked.
 */
package com.jalvelia.mama.ui.activity;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {

	@SuppressWarnings("unused")
	private Settings settings;

	DialogCancelListener(Settings settings) {
		this.settings = settings;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Nothing
	}

}
