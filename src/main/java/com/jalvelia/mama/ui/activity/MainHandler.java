/*
 * Dispatches messages for the Main screen: what 1000 closes it, and what 1004 is passed to
 * Main.onMessage with the screen and the message.
 */
package com.jalvelia.mama.ui.activity;

import android.os.Handler;
import android.os.Message;

final class MainHandler extends Handler
{
	private Main main;

	MainHandler(Main main)
	{
		super();
		this.main = main;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		if(msg.what == 1000)
		{
			this.main.finish();
		}
		else if (msg.what == 1004)
		{
			Main.onMessage(main, msg);
		}
		
		super.handleMessage(msg);
	}
}
