/*
 * Sends a DELETE for the message named by message_id. Nothing is returned or stored; on failure
 * the status code is read and discarded.
 */
package com.jalvelia.mama.net.task;

import com.jalvelia.mama.net.HttpHelper;
import com.jalvelia.mama.net.JsonTask;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.exception.ApiException;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.util.AppUtils;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

/**
 * 删除指定id的消息
 */
public final class DeleteMessageTask implements JsonTask {
	@Override
	public final  void run(JSONObject requestJson) {
		// optString gives "" when the key is absent, so the DELETE then goes to the base message
		// path with no id.
		String messageId = requestJson.optString("message_id");
		String uri = "http://push.example/msg/api/message/" + messageId;
		HttpResponse resp = null;
		try {
			resp = HttpHelper.doDelete(uri);
		} catch (ApiException e) {
		}
		if (AppUtils.isSuccessful(resp)) {
		} else if (resp != null) {
			resp.getStatusLine().getStatusCode();
		}
	}

}
