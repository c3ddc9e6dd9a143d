/*
 * Sends a user comment to the server and maps the server's error codes to toast messages.
 * submitComment packs the message id, comment text and account credentials into JSON. It then
 * resets SubmitCommentTask's result code and passes the request to RequestSender with the caller's
 * handler and the value 2. showSubmitError shows the toast text matching a returned code.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache;

import android.content.Context;
import android.os.Handler;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama.net.ApiEndpoint;
import com.jalvelia.mama.net.task.SubmitCommentTask;
import com.jalvelia.mama.core.model.LoginAccount;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.net.RequestSender;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交评论的方法
 * 
 */
public final class CommentSubmitter
{
	public static void submitComment(LoginAccount loginAccount, String comment, String key, Handler handler)
	{
		JSONObject paramObject = new JSONObject();
		try
		{
			paramObject.put("messageId", key);
			paramObject.put("comment", comment);
			paramObject.put("userName", loginAccount.userName);
			paramObject.put("password", loginAccount.password);
			paramObject.put("serviceId", loginAccount.serviceId);

			SubmitCommentTask.clearResultCode();
			RequestSender.getInstance().sendRequest(ApiEndpoint.SUBMIT_COMMENT, paramObject, handler, 2);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public static void showSubmitError(String code, Context context)
	{
		int msg = R.string.sub_comment_error_result;
		// Codes are compared case-insensitively. An unknown code and A00005 both show the generic
		// result error. code must not be null.
		if (code.equalsIgnoreCase("A00007"))
		{
			msg = R.string.sub_comment_error_invalid_user;
		}
		else if (code.equalsIgnoreCase("A00002"))
		{
			msg = R.string.sub_comment_error_param;
		}
		else if (code.equalsIgnoreCase("A00003"))
		{
			msg = R.string.sub_comment_error_no_auth;
		}
		else if (code.equalsIgnoreCase("A00005"))
		{
			msg = R.string.sub_comment_error_result;
		}
		else if (code.equalsIgnoreCase("A00001"))
		{
			msg = R.string.sub_comment_error_system;
		}
		UiUtils.showShortToast(context, msg);
	}
}
