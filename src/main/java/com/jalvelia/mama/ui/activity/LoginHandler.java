/*
 * Routes results for the Login screen. Codes 1 and 1002 launch the route named "Main" through
 * IntentRouter and close Login; code 1000 only closes it. Every message, handled or not, is then
 * passed to the base Handler.
 */
package com.jalvelia.mama.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.intent.IntentRouter;

final class LoginHandler extends Handler
{

	LoginHandler(Login login)
	{
		super();
		this.login = login;
	}

	private Login login;

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			IntentRouter.getInstance(login.getApplicationContext()).launch("Main");
			login.finish();
			break;
		case 1000:
			login.finish();
			break;
		case 1002:
			IntentRouter.getInstance(login.getApplicationContext()).launch("Main");
			login.finish();
			break;
		}
		super.handleMessage(msg);
	}
}
