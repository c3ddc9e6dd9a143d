/*
 * On a screen on or off broadcast, asks PushService to start and then disables the
 * ScreenEventReceiver component through the package manager. Once disabled, that component no
 * longer handles screen events.
 */
package com.aldelio.pns.receiver;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.aldelio.pns.Application;
import com.aldelio.pns.service.PushService;

final class ScreenStateTask implements Runnable {
	private ScreenEventReceiver receiver;
	private Intent intent;
	
	ScreenStateTask(ScreenEventReceiver receiver, Intent intent) {
		this.receiver = receiver;
		this.intent = intent;
	}

	@Override
	public final void run() {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) || Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			PushService.startService("software updated");
			ComponentName component = new ComponentName(Application.context, ScreenEventReceiver.class);
	        PackageManager packageManager = Application.context.getPackageManager();
	        // DONT_KILL_APP keeps the running process alive while the component state changes.
	        packageManager.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		}
	}
}
