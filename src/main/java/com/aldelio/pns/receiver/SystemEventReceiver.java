/*
 * Receives connectivity, boot and package broadcasts and queues a SystemEventTask on the serial
 * executor, but only while some app is registered or subscribed. lastEventTime is guarded by the
 * fair eventLock and holds the stamp of the newest event, so a delayed start acts only for that
 * event.
 */
package com.aldelio.pns.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.aldelio.pns.ExecutorUtil;
import com.aldelio.pns.service.RegistrationService;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SystemEventReceiver extends BroadcastReceiver {
	static long lastEventTime;
	static final Lock eventLock = new ReentrantLock(true);
    @Override
    public void onReceive(Context context, Intent intent) {
        if(RegistrationService.hasRegistrations) {        													
			ExecutorUtil.executeSerial(new SystemEventTask(this, intent));			
		}       		
    }
}
