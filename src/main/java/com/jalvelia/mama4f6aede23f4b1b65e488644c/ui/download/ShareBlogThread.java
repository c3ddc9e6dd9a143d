/*
 * Builds a ShareAccount from the site, username and password in the parameters, posts the
 * parameters as a form to the bShare API, and reports through the Handler with what 2002. arg1 is
 * 0 only for an HTTP 200 reply. The account is saved with AppConfig.saveWeiboAccount whenever a
 * response arrives; if the status is not 200, its username and password are blanked first.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.download;

import android.os.Handler;
import android.os.Message;

import com.jalvelia.mama.core.model.ShareAccount;
import com.jalvelia.mama.net.HttpHelper;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.exception.ApiException;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.AppConfig;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.util.AppUtils;

import java.net.URLDecoder;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

final class ShareBlogThread extends Thread {

	private JSONObject shareParams;
	private Handler handler;
	private int whatCode;

	ShareBlogThread(Handler handler, JSONObject params) {
		this.handler = handler;
		whatCode = 2002;
		shareParams = params;
	}

	public final void run() {
		ShareAccount account = null;
		Message msg = handler.obtainMessage();
		msg.what = whatCode;
		// A missing key or a decoding failure ends the run here with arg1 set to 1, before
		// anything is posted or saved.
		try {
			// The site, username and password fields arrive URL-encoded and are decoded as UTF-8
			// before being stored in the ShareAccount.
			String site = URLDecoder.decode(shareParams.getString("site"), "utf-8");
			account = new ShareAccount(site);

			account.username = shareParams.getString("username");
			account.password = shareParams.getString("password");

			account.username = URLDecoder.decode(account.username, "utf-8");
			account.password = URLDecoder.decode(account.password, "utf-8");
		} catch (JSONException e) {
			msg.arg1 = 1;
			handler.sendMessage(msg);
			return;
		} catch (Exception e) {
			e.printStackTrace();
			msg.arg1 = 1;
			handler.sendMessage(msg);
			return;
		}

		HttpResponse httpResponse = null;
		try {
			// The form is built from shareParams unchanged, so the server receives the
			// still-encoded values; the decoded ones exist only in account.
			httpResponse = HttpHelper.doPostForm(AppUtils.jsonToMap(shareParams), "https://www.bshare.cn/api/share/post.c");
		} catch (ApiException e) {
		}

		// A null response, such as after an ApiException, reports failure without saving the
		// account.
		if (httpResponse == null) {
			msg.arg1 = 1;
			handler.sendMessage(msg);
		} else {
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				msg.arg1 = 0;
			} else {
				// On a non-200 reply the account is still saved, but with an empty username and
				// password and only its site kept.
				account.username = "";
				account.password = "";
				msg.arg1 = 1;
			}
			AppConfig.saveWeiboAccount(account);
			handler.sendMessage(msg);
		}
	}

}
