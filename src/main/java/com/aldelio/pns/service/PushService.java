/*
 * Android service that owns the process-wide PushManager and turns static start, restart, resume
 * and stop requests into intents sent back to itself. Each delivered intent goes to a CommandTask
 * on the executor, so commands never block the main thread. canStart gates start, restart and
 * resume: some app must be registered or subscribed, and this process must hold a local socket
 * name that acts as a single-instance lock across applications. Stop is sent without that check.
 */
package com.aldelio.pns.service;

import android.app.Service;
import android.content.Intent;
import android.net.LocalServerSocket;
import android.os.IBinder;

import com.aldelio.pns.Application;
import com.aldelio.pns.ExecutorUtil;
import com.aldelio.pns.Logger;
import com.aldelio.pns.PushManager;

import java.io.IOException;

public class PushService extends Service {
    /**
     * Static and shared by CommandTask and ShutdownTask, so the controller outlives any single
     * service instance.
     */
    static PushManager pushController = new PushManager();
    /**
     * Once created, the socket is never closed here, so this process keeps the name for its
     * lifetime.
     */
    private static LocalServerSocket localServerSocket = null;
    
    /**
     * 重启推送服务
     */
    public static void restartService(String reason) {
    	Intent intent = new Intent();
    	intent.setAction("com.aldelio.pns.intent.RESTART_PUSH_SERVICE");
        intent.putExtra("com.aldelio.pns.data.PUSH_SERVICE_CAUSE", reason);
        intent.setClass(Application.context, PushService.class);
        if(canStart()) {
        	Application.context.startService(intent);
        }
    }
    
    /**
     * 处理各种Action
     */
    private void handleCommand(Service service, Intent intent) {
    	ExecutorUtil.execute(new CommandTask(this, service, intent));
    }
    
    /**
     * 停止推送服务
     */
    public static void stopService(String cause) {
    	Logger.info("PushService", "intent Stop Service !"+cause);
    	Intent intent = new Intent();
    	intent.setAction("com.aldelio.pns.intent.STOP_PUSH_SERVICE");
        intent.putExtra("com.aldelio.pns.data.PUSH_SERVICE_CAUSE", cause);
        intent.setClass(Application.context, PushService.class);
        // There is no canStart check, so a stop is always delivered, even when nothing is
        // registered.
        Application.context.startService(intent);
    }
    
    /**
     * 判断是否可以启动推送服务
     */
    private static boolean canStart() {
    	try {
            //linux抽象命名空间
			if (localServerSocket == null) {
				// Binding the abstract-namespace name throws IOException if another process
				// already holds it. localServerSocket then stays null and canStart returns false.
				localServerSocket = new LocalServerSocket(
						"com.aldelio.pns.single.local.server");
				Logger.debug("PushService","get The LocalServerSocket -> creat");
			}
		} catch (IOException e) {
			// sock is taken, meaning that push service might already have
			// been started in other application,this instance should be
			// stopped to avoid interfere.
			Logger.debug("PushService","Push Service might already has been started in other application.");
			Logger.error("PushService","new LocalServerSocket error ->" + e.toString());
		}
    	
    	// Registrations are checked after the socket, so the name is claimed even when nothing is
    	// registered.
    	if (!RegistrationService.hasRegistrations)  {
    		Logger.debug("PushService","Now no one bind!");
    		return false;
    	}
    	
    	if(localServerSocket == null)
    		return false;
    	else 
    		return true;
    }
        
    /**
     * 启动推送服务
     */
    public static void startService(String reason) {
        Intent intent = new Intent();
        intent.setAction("com.aldelio.pns.intent.START_PUSH_SERVICE");
        intent.putExtra("com.aldelio.pns.data.PUSH_SERVICE_CAUSE", reason);
        intent.setClass(Application.context, PushService.class);
        
        if(canStart()) {
        	Application.context.startService(intent);
        }
    }

	/**
     * 恢复推送服务
     */
	public static void resumeService(String reason) {
		Intent intent = new Intent();
		intent
				.setAction("com.aldelio.pns.intent.RESUME_PUSH_SERVICE");
		intent.putExtra("com.aldelio.pns.data.PUSH_SERVICE_CAUSE", reason);
		intent.setClass(Application.context, PushService.class);

		// Resume checks the map sizes directly, in addition to the hasRegistrations check inside
		// canStart.
		if(RegistrationService.subscribedApps.size() > 0 || RegistrationService.registeredApps.size() > 0){
			if (canStart()) {
				Application.context.startService(intent);
			}
		}else{
			Logger.debug("PushService","Now no one bind!");
		}
	}
	
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; callers use start intents only.
        return null;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Stopping the controller runs on the executor after the service has been torn down.
        ExecutorUtil.execute(new ShutdownTask(this));
    }

    @Override
    public void onStart(Intent intent, int startId)
    {
        // onStart is the older entry point; both entry points forward to handleCommand.
        handleCommand(this, intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
    	handleCommand(this, intent);
        // START_STICKY asks the system to recreate the service after it is killed, passing a null
        // intent that CommandTask treats as a start.
        return START_STICKY;
    }
}
