/*
 * Posts appid, version and content as a form to the feedback service on its own thread, then
 * reports back through the Handler it was given. Each run sends one message with what 2001, and
 * arg1 becomes 0 only when AppUtils.isSuccessful accepts the response.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.download;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.jalvelia.mama.net.HttpHelper;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.exception.ApiException;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.util.AppUtils;

final class FeedbackThread extends Thread {
	private Handler handler;
	private int whatCode;
	private String appId;
	private String version;
	private String content;

	FeedbackThread(Handler handler, String appId, String version, String content) {
		this.handler = handler;
		whatCode = 2001;

		this.appId = appId;
		this.version = version;
		this.content = content;
	}

	public final void run() {
		HttpResponse httpResponse = null;
		// Obtaining the message from the Handler itself ties it to that Handler, so sendMessage
		// delivers it on the Handler's thread.
		Message msg = handler.obtainMessage();
		msg.what = whatCode;
		// arg1 defaults to failure, so any path that does not get a successful response reports 1.
		msg.arg1 = 1;

		try {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("appid", appId));
			pairs.add(new BasicNameValuePair("version", version));
			pairs.add(new BasicNameValuePair("content", content));

			httpResponse = HttpHelper.doPostForm(pairs, "http://feedback.example/service/feedbackadd.action");
		} catch (ApiException e) {
		} catch (Exception e) {
		}

		// Exceptions from the post are swallowed above and leave httpResponse null, so this single
		// check decides arg1.
		if (AppUtils.isSuccessful(httpResponse)) {
			msg.arg1 = 0;
		}
		handler.sendMessage(msg);
	}

}
