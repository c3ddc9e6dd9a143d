/*
 * Registers this device anonymously and ignores the request JSON. It posts the stored username and
 * a fresh random device_number through doAuth. It stores the returned accessToken as the login
 * token only when the reply reports success.
 */
package com.jalvelia.mama.net.task;

import com.jalvelia.mama.net.HttpHelper;
import com.jalvelia.mama.net.JsonTask;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.AppConfig;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.util.AppUtils;

import java.io.IOException;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取非实名制的access key
 */
public final class AnonymousRegisterTask implements JsonTask {

	@Override
	public final void run(JSONObject requestJson) {
		JSONObject jsonParam = new JSONObject();
		try {
			jsonParam.put("username", AppConfig.getUserName());
			// A new UUID is made on every run and is not kept here, so each call registers a
			// different device number.
			String uuid = UUID.randomUUID()+"";
			jsonParam.put("device_number", uuid);
		} catch (JSONException e) {
		}
		HttpResponse httpResp = HttpHelper.doAuth(jsonParam, "http://push.example/msg/api/user/anonymousRegist");

		if (AppUtils.isSuccessful(httpResp)) {
			try {
				String responseString = EntityUtils.toString(httpResp.getEntity());
				
				final JSONObject json = new JSONObject(responseString);
				
				String status = json.optString("status");
				String token = json.optString("accessToken");
				
				// The match is case-insensitive: {"status":"OK","accessToken":"abc"} stores "abc".
				// A reply like {"status":"fail"}, or one with an invalid token, keeps the existing
				// token.
				if ("ok".equalsIgnoreCase(status)
						&& AppUtils.isValidString(token)) {
					AppConfig.setLoginToken(token);
				}
			} catch (ParseException e) {
			} catch (IOException e) {
			} catch (JSONException e) {
			}
		}
	}

}
