// Stand-in for the Flurry analytics agent (com.flurry.android.v): logs each call and sends nothing.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class v {
	private static final String TAG = "FlurryStandIn";

	public static void a() {
		Log.d(TAG, "a()");
	}

	public static void a(Context context) {
		Log.d(TAG, "a(context)");
	}

	public static void a(Context context, String apiKey) {
		Log.d(TAG, "a(context, " + apiKey + ")");
	}

	public static void a(String eventId, Map parameters) {
		Log.d(TAG, "a(" + eventId + ", " + parameters + ")");
	}
}
