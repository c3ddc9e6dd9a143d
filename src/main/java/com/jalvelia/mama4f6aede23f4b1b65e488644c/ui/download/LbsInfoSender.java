/*
 * A lazily created singleton that starts a new LocationUploadThread, handed this instance, on each
 * call to send.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.download;

import android.content.Context;

public final class LbsInfoSender {
	private String tag = "SendLBSInfo";

	private static LbsInfoSender instance = null;
	static Context context;
	String lbsData = "";

	/**
	 * The context is stored only on the first call; later calls return the existing instance and
	 * ignore their argument.
	 */
	public static LbsInfoSender getInstance(Context context) {
		if (instance == null) {
			LbsInfoSender.context = context;
			instance = new LbsInfoSender();
		}
		return instance;
	}

	public final void send() {
		LocationUploadThread thread = new LocationUploadThread(this);
		thread.start();
	}

	private LbsInfoSender() {
	}

}
