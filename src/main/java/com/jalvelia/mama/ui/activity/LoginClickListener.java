/*
 * Runs the login form that must succeed before a comment is submitted. It checks the user name,
 * then the password, then the network, and stops at the first failure: an empty field gets an
 * error and focus, and no network gets a toast. It then loads the stored message and submits the
 * comment with the typed credentials. While the submit is pending the form is locked and a spinner
 * shows; UserLoginHandler, which is login.handler, unlocks it when it handles the result.
 */
package com.jalvelia.mama.ui.activity;

import android.database.Cursor;
import android.view.View;

import com.jalvelia.mama.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.MessageDb;
import com.jalvelia.mama.core.model.LoginAccount;
import com.jalvelia.mama.core.model.ServiceMessage;
import com.jalvelia.mama.core.model.content.ForwardContent;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.CommentSubmitter;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.NetworkUtil;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.SoftInputUtil;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.UiUtils;

final class LoginClickListener implements View.OnClickListener
{
	private UserLogin login;
	
	LoginClickListener(UserLogin login)
	{
		this.login = login;
	}

	@Override
	public final void onClick(View view)
	{
		// The account keeps the raw, untrimmed text; only the emptiness checks trim, so " a " is
		// sent with its spaces.
		LoginAccount account = new LoginAccount();
		account.userName = login.userNameEdit.getText().toString();
		account.password = login.passwordEdit.getText().toString();
		account.serviceId = login.serviceId;
		// Clears errors from an earlier attempt so that only the field failing now is marked.
		login.userNameEdit.setError(null);
		login.passwordEdit.setError(null);
		// Whitespace-only input counts as empty: "   " trims to length 0 and gets the error.
		if (login.userNameEdit.getText().toString().trim().length() > 0)
		{
			if (login.passwordEdit.getText().toString().trim().length() > 0)
			{
				if (NetworkUtil.isNetworkAvailable(login))
				{
					Cursor cursor = MessageDb.getInstance().getMessageById(login.messageId);
					ServiceMessage message = null;
					if(cursor != null && cursor.moveToFirst()){
						message = ServiceMessage.fromCursor(cursor);
					}
					// The cursor is closed whether or not a row was found, before any UI change.
					if (cursor != null) cursor.close();
					// If the row is missing or has no content, nothing further happens: the form
					// stays enabled and no message is shown.
					ForwardContent content = message == null ? null : (ForwardContent)message.content;
					if(content != null)
					{
						login.loginImage.setEnabled(false);
						login.userNameEdit.setEnabled(false);
						login.passwordEdit.setEnabled(false);
						login.loadingBar.setVisibility(View.VISIBLE);
						// Toggles the soft keyboard; UserLoginHandler toggles it again after a
						// successful submit.
						SoftInputUtil.toggle(login);
						// The comment targets content.messageId from the stored forward content,
						// not login.messageId, which was only used to find the row.
						CommentSubmitter.submitComment(account, login.commentContent, content.messageId, login.handler);
					}
					
				}
				else
				{
					UiUtils.showShortToast(login, R.string.network_not_exist);
				}
			}
			else
			{
				login.passwordEdit.setError(login.getString(R.string.password_not_empty));
				login.passwordEdit.requestFocus();
			}
		}
		else
		{
			login.userNameEdit.setError(login.getString(R.string.user_name_not_empty));
			login.userNameEdit.requestFocus();
		}
		
	}
}
