/*
 * Sends app feedback in the background by starting a new FeedbackThread on each call. The caller
 * learns the outcome through the given Handler, as a message with what 2001.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.download;

import android.os.Handler;

public final class FeedbackLauncher {
	private static String tag = "SendFeedback";

	public static void sendFeedback(Handler handler, String appId, String version, String content) {
		FeedbackThread feedbackThread = new FeedbackThread(handler, appId, version, content);
		feedbackThread.start();
	}

}
