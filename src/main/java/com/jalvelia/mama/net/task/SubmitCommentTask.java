/*
 * Posts a comment on messageId as a UTF-8 form carrying the content, user name and password, and
 * reports the outcome in the static resultCode. On code "A00006", the reply's data becomes the
 * nickname of the local user row, either updating an existing row or inserting a new one. A
 * missing response, an unreadable body or invalid JSON gives "-1"; any other code is copied as it
 * is.
 */
package com.jalvelia.mama.net.task;

import com.jalvelia.mama.core.model.LoginAccount;
import com.jalvelia.mama.net.JsonTask;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.UserDb;

import android.database.Cursor;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class SubmitCommentTask implements JsonTask {
	/**
	 * Shared by every run and overwritten by each one. A caller can call clearResultCode before
	 * run, then read getResultCode afterwards. It stays "" if the reply body was empty.
	 */
	private static String resultCode = "";

	public static String getResultCode() {
		return resultCode;
	}

	public static void clearResultCode() {
		resultCode = "";
	}

	@Override
	public final void run(JSONObject requestJson) {
		HttpResponse response = null;
		// optString gives "" for a missing key, so a missing messageId posts to the base comment
		// path.
		String messageId = requestJson.optString("messageId");
		String comment = requestJson.optString("comment");
		String userName = requestJson.optString("userName");
		String password = requestJson.optString("password");
		String serviceId = requestJson.optString("serviceId");
		String url = "https://203.0.113.10:8087/blog/service/comment/"
				+ messageId;
		HttpPost post = new HttpPost(url);
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("content", comment));
		pairs.add(new BasicNameValuePair("user", userName));
		pairs.add(new BasicNameValuePair("password", password));

		try {
			post.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
			// This client is built here rather than through HttpHelper, so it has no timeouts and
			// no User-Agent header.
			DefaultHttpClient client = new DefaultHttpClient();
			client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
			response = client.execute(post);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A null response means encoding or sending failed before any reply arrived.
		if (response == null) {
			resultCode = "-1";
			return;
		}
		try {
			String resp = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
			// An empty body leaves resultCode as it was, for example "" after clearResultCode.
			if (resp != null && resp.length() > 0) {
				try {
					JSONObject rst = new JSONObject(resp);
					String code = rst.optString("code");
					if (code.equals("A00006")) {
						String data = rst.optString("data");
						resultCode = "A00006";
						Cursor cursor = UserDb.getInstance().getUserByName(userName);
						// For an existing row, only the nickname changes; the stored password and
						// serviceId are kept.
						if (cursor != null && cursor.moveToFirst()) {
							LoginAccount account = LoginAccount.fromCursor(cursor);
							account.nickName = data;
							UserDb.getInstance().updateNickName(account);
						} else {
							// With no row for this user name, a new row is saved with the
							// credentials and serviceId taken from the request.
							LoginAccount account = new LoginAccount();
							account.userName = userName;
							account.password = password;
							account.nickName = data;
							account.serviceId = serviceId;
							UserDb.getInstance().saveUser(account);
						}
						// The cursor is closed whether or not a row was found.
						if (cursor != null) {
							cursor.close();
						}
					} else {
						// Every other code is stored as it is, including "" when the reply has no
						// code field.
						resultCode = code;
					}
				} catch (JSONException e) {
					resultCode = "-1";
				}
			}
		} catch (ParseException e) {
			resultCode = "-1";
		} catch (IOException e) {
			resultCode = "-1";
		}
	}
}
