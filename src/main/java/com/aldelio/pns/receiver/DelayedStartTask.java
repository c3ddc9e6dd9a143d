/*
 * Runs after a delay to restart or resume the push service, but only when no newer system event
 * has come in since it was scheduled. It compares its captured stamp with
 * SystemEventReceiver.lastEventTime under the shared lock, so only the latest event acts.
 */
package com.aldelio.pns.receiver;

import com.aldelio.pns.service.PushService;

final class DelayedStartTask implements Runnable {
	private SystemEventReceiver receiver;
	private long eventTime;
	private boolean connected;
	private String reason;
	
	DelayedStartTask(SystemEventReceiver receiver, long eventTime, boolean connected, String reason) {
		this.receiver = receiver;
		this.eventTime = eventTime;
		this.connected = connected;
		this.reason = reason;
	}

	@Override
	public final void run() {
		SystemEventReceiver.eventLock.lock();
		
		try {
			if(SystemEventReceiver.lastEventTime != eventTime) {
				return;						
			} else if(SystemEventReceiver.lastEventTime == eventTime) {
				if(connected)
					PushService.restartService(reason);
				else
					PushService.resumeService(reason);	
				// Resetting the stamp to zero stops any other task carrying the same time from
				// acting again.
				SystemEventReceiver.lastEventTime = 0;
			} 			
		} finally {        										
			SystemEventReceiver.eventLock.unlock();
		}
	}
}
