/*
 * Handles the comment-submit result for UserLogin. On what 2 it unlocks the form, hides the
 * spinner and reads the result code from SubmitCommentTask. "A00006" shows the success toast, sets
 * result 6 and closes the screen; any other code goes to CommentSubmitter.showSubmitError with
 * this screen.
 */
package com.jalvelia.mama.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalvelia.mama.R;
import com.jalvelia.mama.net.task.SubmitCommentTask;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.CommentSubmitter;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.SoftInputUtil;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.UiUtils;

final class UserLoginHandler extends Handler
{
	UserLoginHandler(UserLogin userLogin)
	{
		super();
		this.login = userLogin;
	}

	private UserLogin login;

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 2:
			// The form is unlocked before the code is checked, so a failed submit leaves it
			// editable for another try.
			login.loginImage.setEnabled(true);
			login.userNameEdit.setEnabled(true);
			login.passwordEdit.setEnabled(true);
			login.loadingBar.setVisibility(View.GONE);
			String resultCode = SubmitCommentTask.getResultCode();
			if(resultCode.equals("A00006"))
			{
				SoftInputUtil.toggle(login);
				UiUtils.showShortToast(login, R.string.submit_comment_succeed);
				login.setResult(6);
				login.finish();
			}
			else
			{
				CommentSubmitter.showSubmitError(SubmitCommentTask.getResultCode(), login);
			}
			
			break;

		}
		super.handleMessage(msg);
	}
}
