/*
 * Posts {"clientId": stored client id} to the unbind endpoint and ignores the request JSON. The
 * reply body is read and thrown away, so no local state changes whatever the outcome.
 */
package com.jalvelia.mama.net.task;

import com.jalvelia.mama.net.HttpHelper;
import com.jalvelia.mama.net.JsonTask;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.exception.ApiException;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.AppConfig;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.util.AppUtils;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 匿名解绑任务
 */
public final class AnonymousUnbindTask implements JsonTask {

	@Override
	public final void run(JSONObject requestJson) {
		HttpResponse httpResp = null;
		try {
			JSONObject jsonParam = new JSONObject();
			jsonParam.put("clientId", AppConfig.getClientId());
			String httpUrl = "http://push.example/msg/api/user/unbindAnonymous";

			httpResp = HttpHelper.doPostJson(jsonParam, httpUrl);
		} catch (ApiException e) {
		} catch (JSONException e) {
		}
		if (AppUtils.isSuccessful(httpResp)) {
			try {
				// Reads the body to its end, which consumes the entity; the text itself is not
				// used.
				EntityUtils.toString(httpResp.getEntity());
			} catch (ParseException e) {
			} catch (IOException e) {
			}
		}
	}

}
