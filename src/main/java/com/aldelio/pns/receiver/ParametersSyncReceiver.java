/*
 * Keeps push parameters in step across processes that hold the C2D_MESSAGE permission.
 * sendSyncBroadcast packs the registered and subscribed apps, message statuses, and server, device
 * and heartbeat settings into one broadcast. onReceive, in another process, writes into its own
 * preferences and message store any values that differ from what it already has. The sender's uid
 * travels in the "whoamI" extra so that a process skips its own broadcast.
 */
package com.aldelio.pns.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import com.aldelio.pns.Application;
import com.aldelio.pns.Logger;
import com.aldelio.pns.MessageStatusDao;
import com.aldelio.pns.PreferenceUtil;

import java.io.Serializable;
import java.util.HashMap;

public class ParametersSyncReceiver extends BroadcastReceiver{
	public static void sendSyncBroadcast() {
		Intent sync = new Intent("com.aldelio.pns.sync.parameters");
		Bundle extras = new Bundle();
		// Process.myUid() lets onReceive recognise broadcasts sent by this same uid and skip them.
		extras.putInt("whoamI", Process.myUid());
		extras.putSerializable("registered_apps", (Serializable) PreferenceUtil.getRegisteredApps());
		extras.putSerializable("subscribed_apps", (Serializable) PreferenceUtil.getSubscribedApps());
		
		MessageStatusDao dao = MessageStatusDao.getInstance();
		dao.open();
		// Expired statuses are deleted before loading, so receivers never restore them.
		dao.deleteExpired();
		HashMap map = dao.loadAll();
		
		extras.putSerializable("message_status", dao.loadAll());
		Logger.debug("ParametersSyncReceiver", "Sync msg status!"+map.toString());
		dao.close();
		
		extras.putString("server_ip", PreferenceUtil.getServerIp());
		extras.putString("device_id", PreferenceUtil.getDeviceId());
		extras.putString("device_key", PreferenceUtil.getDeviceKey());
		extras.putString("last_version", PreferenceUtil.getLastVersion());
		extras.putInt("heart_beat_interval", PreferenceUtil.getHeartBeatInterval());
		sync.putExtras(extras);
		// Only receivers that hold the C2D_MESSAGE permission get these parameters.
		Application.context.sendBroadcast(sync, "com.aldelio.pns.permission.C2D_MESSAGE");
	}
		
	/**
	 * True for any non-null string other than "". A string of spaces still counts as not empty.
	 */
	private static boolean isNotEmpty(String param) {
		return param != null && !"".equalsIgnoreCase(param);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		// getInt returns 0 when "whoamI" is missing, so such a broadcast is treated as coming from
		// another process.
		if (extras.getInt("whoamI") == Process.myUid()) {
			//ignore
			Logger.debug("ParametersSyncReceiver", "The sender is mySelf Igno!");
		} else {
			String server_ip = extras.getString("server_ip");
			String device_id = extras.getString("device_id");
			String device_key = extras.getString("device_key");
			String last_version = extras.getString("last_version");
			int heart_beat_interval = extras.getInt("heart_beat_interval");
			Serializable registered = extras.getSerializable("registered_apps");	
			if (registered != null) {
				PreferenceUtil.saveRegisteredApps((HashMap)registered);
			}
			
			Serializable subscribed = extras.getSerializable("subscribed_apps");	
			if (subscribed != null) {
				PreferenceUtil.saveSubscribedApps((HashMap)subscribed);
			}
			
			Serializable message_status = extras.getSerializable("message_status");
			if(message_status != null) {
				MessageStatusDao dao =  MessageStatusDao.getInstance();
				dao.open();
				// The DAO is opened before the whole status map is restored and closed afterwards,
				// the same pattern as in sendSyncBroadcast.
				dao.restoreAll((HashMap)message_status);
				dao.close();
			}
			
			// Each setting is written only when the incoming value is present and differs from the
			// stored one. Empty strings and a zero heartbeat count as absent, so they never clear
			// a local value.
			if (isNotEmpty(server_ip)
				&& !server_ip.equals(PreferenceUtil.getServerIp())) {
				PreferenceUtil.setServerIp(server_ip);
			}
			if (isNotEmpty(device_id)
				&& !device_id.equals(PreferenceUtil.getDeviceId())) {
				PreferenceUtil.setDeviceId(device_id);
			}
			if (isNotEmpty(device_key)
				&& !device_key.equalsIgnoreCase(PreferenceUtil.getDeviceKey())) {
				PreferenceUtil.setDeviceKey(device_key);
			}
			if (heart_beat_interval != 0
				&& PreferenceUtil.getHeartBeatInterval() != heart_beat_interval) {
				PreferenceUtil.setHeartBeatInterval(heart_beat_interval);
			}
			if (isNotEmpty(last_version) 
				&& !last_version.equalsIgnoreCase(PreferenceUtil.getLastVersion())) {
		        // last_version is written straight to the "global" shared preferences with commit,
		        // which blocks until the write is done, rather than through a PreferenceUtil
		        // setter.
		        Application.context.getSharedPreferences("global", Context.MODE_PRIVATE).edit().putString("last_version", last_version).commit();
			}			
		}
	}
}
