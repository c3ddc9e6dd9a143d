/*
 * Handles a tap on one popup menu item. It passes that item's fixed position to
 * MessageView.onPopupItemClicked for the owning screen, then dismisses the popup window.
 */
package com.jalvelia.mama.ui.activity;

import android.view.View;
import android.widget.PopupWindow;

final class PopupClickListener implements View.OnClickListener
{
	private MessageView messageView;
	private int position;
	private PopupWindow window;
	
	PopupClickListener(MessageView messageView, int position, PopupWindow window)
	{
		this.messageView = messageView;
		this.position = position;
		this.window = window;
	}

	@Override
	public final void onClick(View view)
	{
		MessageView.onPopupItemClicked(messageView, position);
		window.dismiss();
	}
}
