package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;

/**
 * Registers this app with the push service. The result comes back as the JALVELIA_REGISTRATION
 * broadcast that JalveliaReceiver handles.
 */
public final class PushRegistrar {
	public static void start(Context context) {
		Intent intent = new Intent("com.aldelio.pns.intent.REGISTER");
		// The push service runs inside this app.
		intent.setPackage(context.getPackageName());
		intent.putExtra("appId", context.getString(R.string.APP_MASTER_ID).trim());
		// The service reads the target package of this PendingIntent to address the result.
		intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
		context.startService(intent);
	}
}
