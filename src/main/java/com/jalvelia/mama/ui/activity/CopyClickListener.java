/*
 * Copies the text in the ViewMessage edit box to the system clipboard as plain text, then closes
 * that screen.
 */
package com.jalvelia.mama.ui.activity;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

final class CopyClickListener implements View.OnClickListener
{
	private ViewMessage viewMessage;
	
	CopyClickListener(ViewMessage viewMessage)
	{
		this.viewMessage = viewMessage;
	}

	@Override
	public final void onClick(View view)
	{
		ClipboardManager clip = (ClipboardManager)viewMessage.context.getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setText(viewMessage.messageEdit.getText());
		// Closing right after the copy makes the copy button a one-tap action that ends the
		// screen.
		viewMessage.finish();
		
	}
}
