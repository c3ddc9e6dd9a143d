/*
 * Turns one system broadcast into a push service action. It first stamps the event with
 * System.nanoTime in SystemEventReceiver.lastEventTime. For connectivity, boot and
 * package-replaced events it then schedules a DelayedStartTask carrying that stamp, and a later
 * event overwrites the stamp so earlier delayed tasks do nothing. Losing the data network stops
 * the service at once.
 */
package com.aldelio.pns.receiver;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.aldelio.pns.ExecutorUtil;
import com.aldelio.pns.Logger;
import com.aldelio.pns.service.PushService;

final class SystemEventTask implements Runnable {
	private SystemEventReceiver receiver;
	private Intent intent;
	
	SystemEventTask(SystemEventReceiver receiver, Intent intent) {
		this.receiver = receiver;
		this.intent = intent;
	}
	
	@Override
	public final void run() {
		long time;
		SystemEventReceiver.eventLock.lock();
		
		try {
			// The stamp is written under the same lock DelayedStartTask reads it with, so the
			// reader never sees a torn long value.
			time = System.nanoTime();
			SystemEventReceiver.lastEventTime = time;			
		} finally {        										
			SystemEventReceiver.eventLock.unlock();
		}
		
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			try {
				NetworkInfo curNetworkInfo = intent.getParcelableExtra("networkInfo");
				boolean isFailover = intent.getBooleanExtra("isFailover", false);
				boolean noConnectivity = intent.getBooleanExtra("noConnectivity", false);
				String extraInfo = intent.getStringExtra("extraInfo");
				String reason = intent.getStringExtra("reason");

				NetworkInfo otherNetworkInfo = intent.getParcelableExtra("otherNetwork");
				Logger.info("SystemEventReceiver", "new network event, " + "cur net:" + curNetworkInfo + ", is failover:"+ isFailover + ", is no conn:" + noConnectivity
						+ ", extra info:" + extraInfo + ", reason:" + reason + ", other net:" + otherNetworkInfo);

				// Only events without an "otherNetwork" extra act. When that extra is present, the
				// method ends with no action.
				if (otherNetworkInfo == null) {
					// MMS network changes are ignored, so they neither restart nor stop the
					// service.
					if (curNetworkInfo != null && curNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE_MMS) {
						return;
					}

					boolean isConnected = curNetworkInfo.isConnected();
					if (isConnected) {
						// When connected, the service restarts after the delay as "new data
						// network", unless a newer event replaces the stamp first.
						ExecutorUtil.scheduleDelayed(new DelayedStartTask(receiver, time, true, "new data network"));
					} else {
						PushService.stopService("data network lost");
					}
					return;
				}
			} catch (SecurityException e) {
				// A SecurityException while reading the extras is logged and the event is dropped.
				Logger.debug("SystemEventReceiver", "", e);
			}
		} else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			// Boot schedules a resume (connected false) rather than a restart.
			ExecutorUtil.scheduleDelayed(new DelayedStartTask(receiver, time, false, "system bootup"));
		} else if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
			// connected is true here, so the delayed task restarts the service.
			ExecutorUtil.scheduleDelayed(new DelayedStartTask(receiver, time, true, "software updated"));
		} else if (Intent.ACTION_PACKAGE_DATA_CLEARED.equals(intent.getAction())) {
			Logger.debug("SystemEventReceiver", "data cleared");
		} else {
			Logger.debug("SystemEventReceiver", "unexpected intent:" + intent.getAction());
		}
	}
}
