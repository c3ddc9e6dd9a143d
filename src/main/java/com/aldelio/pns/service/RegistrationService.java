/*
 * Keeps the registry of client apps in static maps mirrored to preferences and talks to those apps
 * by broadcast. Both maps are keyed by appId, with values of the form "clientId:targetPackage". An
 * app enters registeredApps on REGISTER and moves to subscribedApps through moveToSubscribed once
 * it has a client id. hasRegistrations is true while either map has entries, and it gates
 * PushService and system event handling.
 */
package com.aldelio.pns.service;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;

import com.aldelio.pns.Application;
import com.aldelio.pns.ByteUtils;
import com.aldelio.pns.Logger;
import com.aldelio.pns.PreferenceUtil;

import java.util.Iterator;
import java.util.Map;

public class RegistrationService extends IntentService {
	/**
	 * Checked before subscribeAll runs on a new registration.
	 */
	public static boolean subscriptionReady = false;
	public static String deviceId = PreferenceUtil.getDeviceId();
	public static String deviceKey = PreferenceUtil.getDeviceKey();
	public static Map<String, String> subscribedApps;
	public static Map<String, String> registeredApps;
	/**
	 * Set by the static initializer, by REGISTER and by removeApp. moveToSubscribed leaves it
	 * alone because the total entry count does not change.
	 */
	public static boolean hasRegistrations;
	
	static {
		registeredApps = PreferenceUtil.getRegisteredApps();
		subscribedApps = PreferenceUtil.getSubscribedApps();
		if(subscribedApps.size() > 0 || registeredApps.size() > 0) {
			hasRegistrations = true;
		}
	}

	public RegistrationService() {
		// IntentService handles intents one at a time on a worker thread.
		super(null);
	}

	public static void setDeviceId(String id) {
		// Preferences are written only when the id changes, but the field is assigned even when id
		// is null.
		if(id != null && !id.equals(deviceId)) {
			PreferenceUtil.setDeviceId(id);
		}
		deviceId = id;
	}

	public static void setDeviceKey(String key) {
		if(key != null && !key.equals(deviceKey)) {
			PreferenceUtil.setDeviceKey(key);
		}
		deviceKey = key;
	}

	/**
	 * Each map is saved only if it held the appId, and hasRegistrations drops once both maps are
	 * empty.
	 */
	public static void removeApp(String appId) {
		String removed = subscribedApps.remove(appId);
		if(removed != null){
			PreferenceUtil.saveSubscribedApps(subscribedApps);
		}
		removed = registeredApps.remove(appId);
		if(removed != null) {
			PreferenceUtil.saveRegisteredApps(registeredApps);
		}
		if(subscribedApps.size() == 0 && registeredApps.size() == 0) {
			hasRegistrations = false;
		}
	}

	/**
	 * With a null clientId, any entry yields the text after its first colon. Otherwise the entry
	 * must start with clientId: "c7:com.example" with clientId "c7" gives "com.example".
	 */
	public static String getSubscribedTarget(String appId, String clientId) {
		Logger.warn("RegistrationService", "[xt]subscribedAppMap count "+ subscribedApps.size() + "---content--->" + ByteUtils.maskString(subscribedApps.toString()));
		String subscribedRaw = subscribedApps.get(appId);
		if(subscribedRaw != null && subscribedRaw.contains(":")) {
			if(clientId == null) {
				return subscribedRaw.substring(subscribedRaw.indexOf(":")+1);
			} else if(subscribedRaw.startsWith(clientId)) {
				return subscribedRaw.substring(clientId.length()+1);
			}
		}
		return null;
	}

	public static void dispatchMessage(String appId, String clientId, byte[] payload) {
		try {
			Logger.info("RegistrationService", "notify 3" + "client" + "@app:" + ByteUtils.maskString(clientId) + "@" + ByteUtils.maskString(appId) + ", msg:" + ByteUtils.maskString(new String(payload)));
					
			String target_pkg = getSubscribedTarget(appId, clientId);
			if (target_pkg == null) {
				Logger.warn("RegistrationService", "app not registered:" + appId);
			} else {
				// The action is the target package plus ".JALVELIA_MESSAGE" and the category is
				// the package, so only that app's receiver matches.
				Intent message_intent = new Intent(target_pkg + ".JALVELIA_MESSAGE");
				message_intent.addCategory(target_pkg);
				message_intent.putExtra("appId", appId);
				message_intent.putExtra("msg", payload);
				Logger.debug("RegistrationService", "[xt] "+ target_pkg	+ " sendBrodcast app prmission ->" + "com.aldelio.pns.permission.C2D_MESSAGE");
				// An ordered broadcast delivers to matching receivers one at a time by priority.
				Application.context.sendOrderedBroadcast(message_intent, "com.aldelio.pns.permission.C2D_MESSAGE");
			}
		} catch(Exception e) {
			// Failures are printed and swallowed, so a bad message never reaches the caller.
			e.printStackTrace();
		}
	}
	
	public static void sendRegistrationResult(String target, String clientId, boolean unregister, String error_code) {
		try {
			Logger.info("RegistrationService", "register result: target:[" + target + "],"
						+ "Error code:{" + error_code + "}");				
			{				
				// Uses the same addressing as dispatchMessage, with the ".JALVELIA_REGISTRATION"
				// suffix.
				Intent result_intent = new Intent(target + ".JALVELIA_REGISTRATION");
				result_intent.addCategory(target);
				result_intent.putExtra("clientId", clientId);
				
				if (error_code != null) {
					result_intent.putExtra("error", error_code);
				}
				
				if (unregister) {
					// The "unregistered" extra is the string "1".
					result_intent.putExtra("unregistered", "1");
				}
				Logger.debug("RegistrationService", "[xt] "+ target + " send RegistrationResult to app . permission is ->" + "com.aldelio.pns.permission.C2D_MESSAGE");
				Application.context.sendBroadcast(result_intent, "com.aldelio.pns.permission.C2D_MESSAGE");
			}			
		} catch(Exception e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * lookupClientId finds the registered entry, and clientId is the new id stored in its place.
	 * For example, "null:com.example" looked up with null becomes "abc:com.example" in
	 * subscribedApps when clientId is "abc".
	 */
	public static void moveToSubscribed(String appId, String lookupClientId, String clientId) {
		String target = parseRegisteredTarget(appId, lookupClientId);
		if(target != null) {
			registeredApps.remove(appId);
			subscribedApps.put(appId, clientId + ":" + target);
			PreferenceUtil.saveRegisteredApps(registeredApps);
			PreferenceUtil.saveSubscribedApps(subscribedApps);
		}
	}
	
	public static void sendResultToAll(String deviceId) {
		// Sends a success result to every subscribed package, with the given device id as
		// clientId.
		Iterator<Map.Entry<String, String>> it = subscribedApps.entrySet().iterator();
		while(it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			if(entry.getValue() != null) {
				sendRegistrationResult(entry.getValue().substring(entry.getValue().indexOf(":") + 1), deviceId, false, null);
			}
		}
	}

	/**
	 * A null or empty lookup id becomes "null", which matches how onHandleIntent stores
	 * registrations that have no client id.
	 */
	public static String parseRegisteredTarget(String appId, String lookupClientId) {
		String lookupRaw = registeredApps.get(appId);
		if(lookupRaw != null && lookupRaw.contains(":")) {
			if(lookupClientId == null || "".equals(lookupClientId)) {
				lookupClientId = "null";
			}
			if(lookupRaw.startsWith(lookupClientId)) {
				// Returns the text after clientId and its colon: "null:com.example" gives
				// "com.example".
				return lookupRaw.substring(lookupClientId.length() + 1);
			}
		}
		return null;
	}

	/**
	 * register request from third-party client
	 * @param intent intent from third-party
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		Logger.info("RegistrationService", "receive intent: " + intent);
		
		String appId = intent.getStringExtra("appId");
		String lookupClientId = intent.getStringExtra("clientId");
		// getTargetPackage on this PendingIntent gives the package that created it, which is used
		// as the app's reply address.
		PendingIntent pi = intent.getParcelableExtra("app");		
		
		if ("com.aldelio.pns.intent.REGISTER".equals(intent.getAction())) {
			Logger.info("RegistrationService", "register app:" + ByteUtils.maskString(appId)
						+ ", client id:" + ByteUtils.maskString(lookupClientId) + ", intent target package: " + pi.getTargetPackage());
			
			String target_package = pi.getTargetPackage();
			deviceId = PreferenceUtil.getDeviceId();
			// If the app is already subscribed under this client id, success is sent straight back
			// without contacting the server.
			if(deviceId != null && lookupClientId != null && getSubscribedTarget(appId, lookupClientId) != null) {//重新绑定已绑定过的服务,则直接发送消息反馈到相应应用的服务
				Logger.info("RegistrationService", ByteUtils.maskString(lookupClientId) + "@" + ByteUtils.maskString(appId) + " already registered");
				sendRegistrationResult(target_package, lookupClientId, false, null);
			} else {
				Logger.info("RegistrationService", "[Wzz]" + ByteUtils.maskString(lookupClientId) + "@" + ByteUtils.maskString(appId) + " no registered");
				// A missing client id is stored as "null", and any earlier registration for the
				// same appId is replaced.
				registeredApps.put(appId, (lookupClientId == null || "".equals(lookupClientId) ? "null" : lookupClientId) + ":"+ target_package);
				hasRegistrations = true;
				PreferenceUtil.saveRegisteredApps(registeredApps);
				// Subscribing waits for subscriptionReady; until then the entry stays in
				// registeredApps for a later subscribeAll.
				if(RegistrationService.subscriptionReady)
					SubscriptionService.subscribeAll();
			}
			// A start is requested on every REGISTER, duplicate or not.
			PushService.startService("register app");
		} else if ("com.aldelio.pns.intent.UNREGISTER".equals(intent.getAction())) {
			Logger.info("RegistrationService", "unregister " + ByteUtils.maskString(appId) + ", client id:" + ByteUtils.maskString(lookupClientId) + ", intent target package: " + pi.getTargetPackage());
			// Without a client id, the one stored in the subscription before the colon is used.
			if (lookupClientId == null) {
				String result = PreferenceUtil.getSubscribedApps().get(appId);
				if(result != null && result.contains(":")) {
					String[] results = result.split(":");
					lookupClientId = results[0];
				}
			}
			String target_package = pi.getTargetPackage();
			String owner = PreferenceUtil.getSubscribedApps().get(appId);
			if (owner == null) {
				owner = PreferenceUtil.getRegisteredApps().get(appId);
			}
			// Unregistering goes ahead only when the app's entry ends with the calling package;
			// otherwise an unregistered result is sent at once.
			if (owner == null || !owner.endsWith(":" + target_package)) {
				Logger.debug("RegistrationService", "Target:" + target_package + "[" + appId + "]is already unbinded!");
				sendRegistrationResult(target_package, null, true, null);
				return;
			}

			{
				// The unbind is handed to SubscriptionService; no map entry is removed here.
				Intent send_intent = new Intent();
				send_intent.setClass(Application.context, SubscriptionService.class);
				send_intent.setAction("com.aldelio.pns.intent.UNSUBSCRIBE");
				send_intent.putExtra("appId", appId);	
				send_intent.putExtra("clientId", lookupClientId);
				Application.context.startService(send_intent);
			}
		}
	}
}
