package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.loader;

import android.content.Context;
import android.os.Handler;

import com.jalvelia.mama.net.HttpHelper;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.AppConfig;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.NetworkUtil;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.type.ListType;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.util.AppUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the ad configuration of this app, stores it in AppConfig and saves each ad picture as a
 * private file named by its list's key, where UiUtils.addAdHeader reads it.
 */
public final class AdConfigLoader {
	public static void fetchConfig(Handler handler, Context context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appId", context.getString(R.string.APP_MASTER_ID).trim());
		HttpResponse httpResponse = HttpHelper.doGetWithParams(params, "http://ad.example/ad/config");
		// Without a good answer the stored configuration stays as it was.
		if (!AppUtils.isSuccessful(httpResponse)) {
			return;
		}
		try {
			JSONObject config = new JSONObject(EntityUtils.toString(httpResponse.getEntity(), "UTF-8"));
			AppConfig.setConfigId(config.optString("id"));
			AppConfig.setConfigCookie(config.optString("cookie"));
			AppConfig.setConfigDateCreated(config.optString("dateCreated"));
			AppConfig.setConfigCondition(config.optString("condition"));
			AppConfig.setAdGlobalEnabled(config.optBoolean("adEnabled"));
			AppConfig.setLbsConfigEnabled(config.optBoolean("lbsEnabled"));
			JSONArray ads = config.optJSONArray("ads");
			for (int i = 0; ads != null && i < ads.length(); i++) {
				JSONObject ad = ads.getJSONObject(i);
				// code is the ListType slot of the ad.
				int code = ad.getInt("code");
				AppConfig.setAdEnabled(code, ad.optBoolean("enabled"));
				AppConfig.setAdShowTime(code, ad.optInt("showTime"));
				AppConfig.setAdClickUrl(code, ad.optString("clickUrl"));
				AppConfig.setAdPicUrl(code, ad.optString("picUrl"));
			}
		} catch (JSONException e) {
			return;
		} catch (IOException e) {
			return;
		}
		for (ListType type : ListType.values()) {
			String picUrl = AppConfig.getAdPicUrl(type.getCode());
			if (AppUtils.isValidString(picUrl)) {
				NetworkUtil.downloadToFile(context, picUrl, type.getKey());
			}
		}
	}
}
