/*
 * Opens the screen registered under the route name "QQ_LOGIN" through IntentRouter, using the
 * Login screen's application context.
 */
package com.jalvelia.mama.ui.activity;

import android.view.View;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.intent.IntentRouter;

final class QqLoginClickListener implements View.OnClickListener
{
	private Login login;
	
	QqLoginClickListener(Login login)
	{
		this.login = login;
	}

	@Override
	public final void onClick(View view)
	{
		IntentRouter.getInstance(login.getApplicationContext()).launch("QQ_LOGIN");
	}
}
