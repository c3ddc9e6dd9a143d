/*
 * Passes each screen broadcast to ScreenStateTask on the serial executor, so the work runs off the
 * receiver call and one event at a time.
 */
package com.aldelio.pns.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.aldelio.pns.ExecutorUtil;

public class ScreenEventReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		ExecutorUtil.executeSerial(new ScreenStateTask(this, intent));
	}
}
