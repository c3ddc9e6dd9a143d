package com.jalvelia.mama4f6aede23f4b1b65e488644c.core.net;

import com.jalvelia.mama.core.model.ContentType;
import com.jalvelia.mama.core.model.ServiceMessage;
import com.jalvelia.mama.core.parser.ContentParser;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.MessageDb;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns server and push JSON messages into ServiceMessage objects; a whole response is saved through MessageDb.
 */
public final class MessageParser {
	private static MessageParser instance = null;

	private MessageParser() {
	}

	public static synchronized MessageParser getInstance() {
		if (instance == null)
			instance = new MessageParser();
		return instance;
	}

	public static MessageParser init() {
		return getInstance();
	}

	/**
	 * Parses a response and saves its messages; returns how many messages the response holds.
	 */
	public static int parseCount(String body) {
		return getInstance().parse(body);
	}

	public int parse(String body) {
		List<ServiceMessage> messages = new ArrayList<ServiceMessage>();
		try {
			JSONArray array = new JSONArray(body);
			for (int i = 0; i < array.length(); i++) {
				try {
					ServiceMessage m = parse(array.getJSONObject(i));
					if (m != null)
						messages.add(m);
				} catch (JSONException e) {
				}
			}
		} catch (JSONException e) {
			return 0;
		}
		MessageDb.getInstance().saveMessages(messages);
		return messages.size();
	}

	/**
	 * Returns null for an unknown content type.
	 */
	public ServiceMessage parse(JSONObject json) throws JSONException {
		ServiceMessage m = new ServiceMessage();
		m.messageId = json.getInt("id");
		m.type = ContentType.fromCode(json.getInt("contentType"));
		if (m.type == null)
			return null;
		m.title = json.getString("title");
		m.from = json.optString("from");
		m.app = json.optString("app");
		m.content = ContentParser.fromJson(m.type, json.getJSONObject("content"));
		m.createdAt = new Date(json.getLong("createdAt"));
		m.to = json.optString("to");
		m.serviceId = json.optString("serviceId");
		m.summary = json.optString("summary");
		m.publishDate = ServiceMessage.parsePublishDate(m);
		return m;
	}
}
