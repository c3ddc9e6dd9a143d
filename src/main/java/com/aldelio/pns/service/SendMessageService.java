/*
 * Forwards SENDMSG intents from client apps to MessageHandler.sendMessage. Intents without a
 * payload, appId or clientId are dropped, and an empty payload counts as missing.
 */
package com.aldelio.pns.service;

import android.app.IntentService;
import android.content.Intent;

import com.aldelio.pns.MessageHandler;

public class SendMessageService extends IntentService {
	/**
	 * Each service instance uses its own handler.
	 */
	private MessageHandler messageRouter = new MessageHandler();

	public SendMessageService() {
		super(null);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if("com.aldelio.pns.intent.SENDMSG".equals(intent.getAction())) {	
			byte[] payload = intent.getByteArrayExtra("sendmsg");
			String clientId = intent.getStringExtra("clientId");
			String appId = intent.getStringExtra("appId");
			if(payload == null || payload.length == 0 || appId == null || clientId == null) {
				return;
			}
			messageRouter.sendMessage(appId, clientId, payload);
		}
	}
}
