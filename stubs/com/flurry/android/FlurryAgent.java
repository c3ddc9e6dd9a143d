// Stand-in for the Flurry analytics agent (com.flurry.android.FlurryAgent): logs each call and sends nothing.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
	private static final String TAG = "FlurryStandIn";

	// Called once before onStartSession; the call alone does not show which agent method it is.
	public static void a() {
		Log.d(TAG, "a()");
	}

	public static void onEndSession(Context context) {
		Log.d(TAG, "onEndSession(context)");
	}

	/**
	 * Only logs here; the real Flurry agent starts an analytics session under this API key.
	 */
	public static void onStartSession(Context context, String apiKey) {
		Log.d(TAG, "onStartSession(context, " + apiKey + ")");
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		Log.d(TAG, "logEvent(" + eventId + ", " + parameters + ")");
	}
}
