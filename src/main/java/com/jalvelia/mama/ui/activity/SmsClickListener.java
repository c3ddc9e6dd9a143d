/*
 * Opens an SMS app with the text typed into ViewMessage's messageEdit.
 */
package com.jalvelia.mama.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class SmsClickListener implements View.OnClickListener
{
	private ViewMessage viewMessage;
	
	SmsClickListener(ViewMessage viewMessage)
	{
		this.viewMessage = viewMessage;
	}

	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		// smsto: names no number, and the text goes in the "sms_body" extra.
		intent.putExtra("sms_body", viewMessage.messageEdit.getText().toString());
		viewMessage.startActivity(intent);
	}
}
