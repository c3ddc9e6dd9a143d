/*
 * Fetches the recommended category list, using query parameters from the request JSON. It records
 * in AppConfig whether the list changed. When it did change, it builds RecommendCategory entries,
 * saves them through CategoryStore and then records the server's "ims" value as the list time.
 */
package com.jalvelia.mama.net.task;

import com.jalvelia.mama.core.model.RecommendCategory;
import com.jalvelia.mama.net.HttpHelper;
import com.jalvelia.mama.net.JsonTask;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.exception.ApiException;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.AppConfig;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.CategoryStore;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.util.AppUtils;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取推荐目录列表
 */
public final class CategoryListTask implements JsonTask {
	@Override
	public final void run(JSONObject requestJson) {
		HttpResponse resp = null;
		try{
			String tag = requestJson.toString();
			Map<String, String> params = AppUtils.jsonToMap(requestJson);
			String url = "http://catalog.example/service/categoryList.action";
			resp = HttpHelper.doGetWithParams(params,url);
		} catch (ApiException e) {
		}
		// A null or unsuccessful response sets the changed flag to "false", so a failure reads the
		// same as "no change".
		if (!AppUtils.isSuccessful(resp)) {
			AppConfig.setRecommendCategoryListChanged("false");
		} else {
			try {
				String responseText = EntityUtils.toString(resp.getEntity(),
						HTTP.UTF_8);
				if (!AppUtils.isEmpty(responseText)) {
					try {
						JSONObject responseJson = new JSONObject(responseText);
						String ims = "";
						// Defaults: a missing or null "change" counts as "true", and a missing
						// "ims" is stored as "". For example, {"ims":"x","change":"false"} records
						// "false" and stops before the store is touched.
						String change = "true";
						if (!responseJson.isNull("ims")) {
							ims = responseJson.getString("ims");
						}
						if (!responseJson.isNull("change")) {
							change = responseJson.getString("change");
						}
						AppConfig.setRecommendCategoryListChanged(change);
						// Any value other than "false", in any case, takes the update path.
						if (!change.equalsIgnoreCase("false")) {
							// getString throws when imageUrl, appListUrl or categoryList is
							// missing. That exception is caught below after the changed flag was
							// already written, so neither the store nor the list time is updated.
							String imageUrl = responseJson.getString("imageUrl");
							String appListUrl = responseJson.getString("appListUrl");
							JSONArray jsonArray = responseJson.getJSONArray("categoryList");
							// An empty categoryList leaves this null, and null is what gets passed
							// to saveAll.
							RecommendCategory[] recommendCategories = null;
							if (jsonArray.length() > 0) {
								recommendCategories = new RecommendCategory[jsonArray.length()];
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject =jsonArray.getJSONObject(i);
									recommendCategories[i] = new RecommendCategory();
									recommendCategories[i].categoryId = jsonObject.getString("id");
									recommendCategories[i].intro = jsonObject.getString("intro");
									recommendCategories[i].name = jsonObject.getString("name");
									// Plain concatenation: an appListUrl "L" and an id "12" give
									// "L12".
									recommendCategories[i].appListUrl = appListUrl + recommendCategories[i].categoryId;
									recommendCategories[i].iconPath = "";
									// A null or absent imageId gives an empty iconUrl; otherwise
									// imageUrl and imageId are joined the same way.
									if (jsonObject.isNull("imageId")) {
										recommendCategories[i].iconUrl = "";
									} else {
										recommendCategories[i].iconUrl = imageUrl + jsonObject.getString("imageId");
									}
								}
							}
							CategoryStore.getInstance().saveAll(recommendCategories);
							// The time is recorded only after the categories have been handed to
							// the store.
							AppConfig.setRecommendCategoryListTime(ims);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (ParseException e) {

			} catch (IOException e) {
			}
		}
	}	
}
