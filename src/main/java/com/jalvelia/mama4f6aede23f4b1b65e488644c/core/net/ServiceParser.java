package com.jalvelia.mama4f6aede23f4b1b65e488644c.core.net;

import com.jalvelia.mama.core.model.Service;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a server JSON service into a Service.
 */
public final class ServiceParser {
	private static ServiceParser instance = null;

	private ServiceParser() {
	}

	public static synchronized ServiceParser getInstance() {
		if (instance == null)
			instance = new ServiceParser();
		return instance;
	}

	public static ServiceParser prepare() {
		return getInstance();
	}

	public Service parse(JSONObject json) throws JSONException {
		Service s = new Service();
		s.id = json.getLong("id");
		s.serviceName = json.optString("serviceName");
		s.serviceType = json.optString("serviceType");
		s.serviceUrl = json.optString("serviceUrl");
		s.description = json.optString("description");
		s.iconUrl = json.optString("iconUrl");
		s.app = json.optString("app");
		return s;
	}
}
