/*
 * Carries out one start command for PushService on an executor thread. The intent action chooses
 * among start, restart, pause and resume of the shared pushController, and any other action stops
 * the service. Any Throwable is caught and logged, so a failing command never escapes the executor
 * thread.
 */
package com.aldelio.pns.service;

import android.app.Service;
import android.content.Intent;

import com.aldelio.pns.Logger;
import com.aldelio.pns.NetworkUtil;

final class CommandTask implements Runnable {
	private PushService pushService;
	private Service service;
	private Intent intent;
	
	CommandTask(PushService pushService, Service service, Intent intent) {
		this.pushService = pushService;
		this.service = service;
		this.intent = intent;
	}

	@Override
	public final void run() {
	    try
	    {
	        Logger.debug("PushService", "PushService called with intent " + intent + ", cause:" 
	        				+ (intent == null ? "" : intent.getStringExtra("com.aldelio.pns.data.PUSH_SERVICE_CAUSE")));
	        // A null intent is handled as a start, since a sticky service recreated by the system
	        // gets a null intent.
	        if ((intent == null) 
	             || ("com.aldelio.pns.intent.START_PUSH_SERVICE".equals(intent.getAction()))) {
	            // With no data network nothing starts, and the controller stays as it was until
	            // another command arrives.
	            if (!NetworkUtil.isNetworkAvailable()) {
	                Logger.debug("PushService", "no data network, ignore start service command");
	            } else {
	            	PushService.pushController.start();
	            	service.setForeground(true);
	            }
	        } else if ("com.aldelio.pns.intent.RESTART_PUSH_SERVICE".equals(intent.getAction())) {	           
	            PushService.pushController.restart();
	        } else if ("com.aldelio.pns.intent.PAUSE_PUSH_SERVICE".equals(intent.getAction())) {
	            PushService.pushController.pause();
	        } else if ("com.aldelio.pns.intent.RESUME_PUSH_SERVICE".equals(intent.getAction())) {
	            PushService.pushController.resume();
	        } else {
	        	// Every other action, including STOP_PUSH_SERVICE, ends here. onDestroy then stops
	        	// the controller through ShutdownTask.
	        	Logger.debug("PushService", "go to stop Service!");
	            service.stopSelf();	            	
	        }
	    }
	    catch (Throwable e) {
	        Logger.debug("PushService", "[wzz]onHandleCommand error", e);
	    }
	}
}
