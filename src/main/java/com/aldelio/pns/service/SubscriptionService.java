/*
 * Sends bind and unbind requests for client apps through MessageHandler. subscribeAll queues one
 * SUBSCRIBE intent per entry in registeredApps. onHandleIntent handles these intents and
 * UNSUBSCRIBE intents one at a time on the IntentService worker thread.
 */
package com.aldelio.pns.service;

import android.app.IntentService;
import android.content.Intent;

import com.aldelio.pns.Application;
import com.aldelio.pns.Logger;
import com.aldelio.pns.MessageHandler;
import com.aldelio.pns.PreferenceUtil;

import java.util.Iterator;
import java.util.Map;

public class SubscriptionService extends IntentService {
	private final String tag = "SubscriptionService";	
	private MessageHandler messageRouter;

	public SubscriptionService() {
        super(null);
        messageRouter = new MessageHandler();
    }

    public static void subscribeAll() {
        Iterator<Map.Entry<String, String>> it = RegistrationService.registeredApps.entrySet().iterator();
        while(it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            String appId = entry.getKey();
            // Values have the form "clientId:package". The part before the first colon is the
            // client id, and "null" marks none, in which case no clientId extra is sent.
            String clientId = entry.getValue().split(":")[0];
            
            Intent subscribeIntent = new Intent();
            subscribeIntent.setClass(Application.context, SubscriptionService.class);
            subscribeIntent.setAction("com.aldelio.pns.intent.SUBSCRIBE");
            subscribeIntent.putExtra("appId", appId);
            if(clientId != null && !"null".equals(clientId))
                subscribeIntent.putExtra("clientId", clientId);
            Application.context.startService(subscribeIntent);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {		
        String appId = intent.getStringExtra("appId");
        String clientId = intent.getStringExtra("clientId");

        /**Already has deviceId or not */
        RegistrationService.deviceId = PreferenceUtil.getDeviceId();
        
        if(appId != null) {
            //订阅App
            if ("com.aldelio.pns.intent.SUBSCRIBE".equals(intent.getAction())) {
                // The device id was just reloaded from preferences. A bind needs both the device
                // id and the device key; without them the intent is dropped and the entry stays in
                // registeredApps for a later subscribeAll.
                if(RegistrationService.deviceId != null && RegistrationService.deviceKey != null) {
                    //请求纯服务端
                    messageRouter.bindService(appId, clientId);
                    Logger.debug(tag, "service bind is send {appId["+appId+"]clientId["+clientId+"]}, wait server return clientID");
                }
            //取消订阅App
            } else if("com.aldelio.pns.intent.UNSUBSCRIBE".equals(intent.getAction())) {
                // Unbind is sent whether or not a device id or key exists, and clientId may be
                // null.
                messageRouter.unbindService(appId, clientId);
                Logger.debug(tag, "service unbind is send {appId["+appId+"]clientId["+clientId+"]}, wait server return reslut");
            }
        }
    }
}
