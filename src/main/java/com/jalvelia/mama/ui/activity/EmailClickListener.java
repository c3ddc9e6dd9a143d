/*
 * Opens a mail app with the text typed into ViewMessage's messageEdit.
 */
package com.jalvelia.mama.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class EmailClickListener implements View.OnClickListener
{
	private ViewMessage viewMessage;
	
	EmailClickListener(ViewMessage viewMessage)
	{
		this.viewMessage = viewMessage;
	}

	@Override
	public final void onClick(View view)
	{
		// An empty mailto address, so the recipient is left for the mail app to fill.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_TEXT, viewMessage.messageEdit.getText().toString());
		viewMessage.startActivity(intent);
	}
}
