/*
 * When clicked, opens a cancelable confirmation dialog on the Settings screen. The click itself
 * clears nothing.
 */
package com.jalvelia.mama.ui.activity;

import android.app.AlertDialog;
import android.view.View;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;

final class ClearCacheClickListener implements
		View.OnClickListener {

	private Settings settings;

	ClearCacheClickListener(Settings settings) {
		this.settings = settings;
	}

	@Override
	public final void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(settings);
		builder.setTitle(R.string.app_name);
		builder.setMessage(R.string.clear_all_notice);
		builder.setCancelable(true);

		// What happens on confirm is left to ClearCacheDialogListener, and cancel goes to
		// DialogCancelListener; both get the same Settings.
		builder.setPositiveButton(R.string.quit_confirm_ok,
				new ClearCacheDialogListener(settings));

		builder.setNegativeButton(R.string.quit_confirm_cancel,
				new DialogCancelListener(settings));

		AlertDialog alert = builder.create();
		alert.show();
	}

}
