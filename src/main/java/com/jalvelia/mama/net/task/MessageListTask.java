/*
 * Requests the message list, using query parameters taken from the request JSON. The UTF-8 body
 * goes to MessageParser, whose result is not used here. A failed request or read changes nothing.
 */
package com.jalvelia.mama.net.task;

import com.jalvelia.mama.net.HttpHelper;
import com.jalvelia.mama.net.JsonTask;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.exception.ApiException;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.net.MessageParser;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.util.AppUtils;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 消息列表加载任务
 */
public final class MessageListTask implements JsonTask {

	@Override
	public final void run(JSONObject requestJson) {
		
		HttpResponse resp = null;
		try {
			Map<String, String> param = AppUtils.jsonToMap(requestJson);
			// The base path ends with "/", so the query string is appended after the slash, as in
			// ".../message/?page=1".
			resp = HttpHelper.doGetWithParams(param, "http://push.example/msg/api/message/");
		} catch (ApiException e) {
		}
		if (AppUtils.isSuccessful(resp)) {
			try {
				String responseString = EntityUtils.toString(resp.getEntity(),
						HTTP.UTF_8);
				MessageParser.getInstance().parse(responseString);
			} catch (ParseException e) {
			} catch (IOException e) {
			}
		}
	}

}
