/*
 * Reads and writes the library's settings in the private SharedPreferences file named "global",
 * reached through Application.context. Simple values (heartbeat interval, device id and key,
 * server IP) each use one key. The two app maps are stored as a JSON object string under their own
 * key by saveMap and rebuilt by loadMap. Every setter uses commit, which writes synchronously, so
 * the value is stored by the time the call returns.
 */
package com.aldelio.pns;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参数保存 工具类
 */
public final class PreferenceUtil {
    public static int getHeartBeatInterval() {

        SharedPreferences settings = Application.context.getSharedPreferences("global", Context.MODE_PRIVATE);
        // Returns 187 when no interval has been saved; Tunnel reads this value only once, into its
        // static heartBeatInterval.
        return settings.getInt("heart_beat_interval", 187);

    }

    public static void setHeartBeatInterval(int heartBeatInterval) {
        SharedPreferences settings = Application.context.getSharedPreferences("global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("heart_beat_interval", heartBeatInterval).commit();
    }

    public static void setDeviceId(String deviceId) {
        SharedPreferences settings = Application.context.getSharedPreferences("global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("device_id", deviceId).commit();
    }

    public static String getDeviceId() {
        SharedPreferences settings = Application.context.getSharedPreferences("global", Context.MODE_PRIVATE);
        // Returns null until setDeviceId has been called, so callers must handle null.
        return settings.getString("device_id", null);
    }

    public static void setDeviceKey(String deviceKey) {
        SharedPreferences settings = Application.context.getSharedPreferences("global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("device_key", deviceKey).commit();
    }

    public static String getDeviceKey() {
        SharedPreferences settings = Application.context.getSharedPreferences("global", Context.MODE_PRIVATE);
        return settings.getString("device_key", null);
    }

    public static void setServerIp(String ip) {
        SharedPreferences settings = Application.context.getSharedPreferences("global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("server_ip", ip).commit();
    }

    public static String getServerIp() {
        SharedPreferences settings = Application.context.getSharedPreferences("global", Context.MODE_PRIVATE);
        // Falls back to a built-in IP until a lookup result has been saved; NetworkUtil compares
        // lookups against this value and connects to it when the name lookup fails.
        return settings.getString("server_ip", "203.0.113.71");
    }

    public static String getLastVersion() {
        SharedPreferences settings = Application.context.getSharedPreferences("global", Context.MODE_PRIVATE);
        // No setter for this key exists here, so it returns either a value written elsewhere or
        // the default "1".
        return settings.getString("last_version", "1");
    }

    public static void saveRegisteredApps(Map<String, String> appIdSecrets) {
        saveMap("registered_apps", appIdSecrets);
    }

    public static void saveSubscribedApps(Map<String, String> subscriptions) {
        saveMap("subscribed_apps", subscriptions);
    }

    private static void saveMap(String key, Map<String, String> map) {
        // The map is written as one JSON object, replacing whatever was stored under the key; for
        // example the map {a1=s1} is stored as {"a1":"s1"}, and only a masked form of that string
        // is logged.
        JSONObject json = new JSONObject(map);
        String jsonStr = json.toString();
        Logger.debug("PreferenceUtil", "saved " + key + ":" + ByteUtils.maskString(jsonStr));
        SharedPreferences settings = Application.context.getSharedPreferences("global", Context.MODE_PRIVATE);
        settings.edit().putString(key, jsonStr).commit();
    }

    public static Map<String, String> getRegisteredApps() {
        return loadMap("registered_apps");
    }

    public static Map<String, String> getSubscribedApps() {
        return loadMap("subscribed_apps");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> loadMap(String key) {
        SharedPreferences settings = Application.context.getSharedPreferences("global", Context.MODE_PRIVATE);
        // A key that was never saved yields "{}", so the result is an empty map rather than null.
        String appStr = settings.getString(key, "{}");
        Map<String, String> map = new HashMap<String, String>(8);
        try {
            JSONObject jsonObject = new JSONObject(appStr);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String _key = keys.next();
                // Values are read back with getString, so every entry comes back as a string.
                map.put(_key, jsonObject.getString(_key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.debug("PreferenceUtil", "load " + key + " as " + ByteUtils.maskString(map.toString()));
        return map;
    }
}
