/*
 * Fetches the full service list with a GET whose query comes from the request JSON. Each element
 * of the JSON array reply is parsed into a Service. Every Service is saved twice: once as a
 * ServiceClassification row, and again in ServiceDb as part of the whole list. The parsed list is
 * also kept in a static field that getServices returns. Failing to send or read leaves the earlier
 * list and stored data in place.
 */
package com.jalvelia.mama.net.task;

import com.jalvelia.mama.core.model.ServiceClassification;
import com.jalvelia.mama.core.model.Service;
import com.jalvelia.mama.net.HttpHelper;
import com.jalvelia.mama.net.JsonTask;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.exception.ApiException;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.net.ServiceParser;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.ServiceClassificationDb;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.ServiceDb;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.util.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取所有服务
 */
public final class AllServiceTask implements JsonTask {

	/**
	 * Replaced, not cleared, on each parse. A list obtained earlier from getServices keeps its old
	 * contents.
	 */
	private static ArrayList services = new ArrayList<Service>();
	
	public static ArrayList getServices(){
		return services;
	}
	
	@Override
	public final void run(JSONObject requestJson) {
		HttpResponse resp = null;
		try {
			
			String uri = "http://push.example/msg/api/server/service";
			Map<String, String> param = AppUtils.jsonToMap(requestJson);

			resp = HttpHelper.doGetWithParams(param, uri);
		} catch (ApiException e) {
		}
		// resp is null when the request could not be sent.
		if (AppUtils.isSuccessful(resp)) {
			try {
				String responseString = EntityUtils.toString(resp.getEntity(), "UTF-8");
				if (AppUtils.isValidString(responseString)) {
					try {
						JSONArray jsonArray = new JSONArray(responseString);
						// Reassigned before parsing. If a JSONException stops the loop, the static
						// list holds only the elements parsed so far, and ServiceDb is not
						// written.
						services = new ArrayList<Service>();
						// Classifications are cleared only when the array has entries. A "[]"
						// reply keeps the old classification rows, while an empty list is still
						// saved to ServiceDb.
						if (jsonArray.length() > 0) {
							ServiceClassificationDb.getInstance().clearAll();
						}
						for (int i = 0; i < jsonArray.length(); i++) {
							// optJSONObject gives null for an element that is not an object, and
							// that null is passed to the parser as is.
							JSONObject json = jsonArray.optJSONObject(i);
							Service s = ServiceParser.getInstance().parse(json);
							services.add(s);
							
							// Each classification mirrors its service: id, name, type and url are
							// copied, and logo takes the service's description.
							ServiceClassification sc = new ServiceClassification();
							sc.classificationId = s.id;
							sc.name = s.serviceName;
							sc.logo = s.description;
							sc.type = s.serviceType;
							sc.url = s.serviceUrl;
							ServiceClassificationDb.getInstance().saveClassification(sc);
						}
						ServiceDb.getInstance().saveServices(services);
					} catch (JSONException e) {
					}
				}
			} catch (ParseException e) {
			} catch (IOException e) {
			}
		}
	}
}
