/*
 * Picks the content class from the message type and reads that class's keys out of the JSON
 * object. A missing required key throws JSONException to the caller.
 */
package com.jalvelia.mama.core.parser;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalvelia.mama.core.model.Content;
import com.jalvelia.mama.core.model.ContentType;
import com.jalvelia.mama.core.model.content.ApkContent;
import com.jalvelia.mama.core.model.content.ImageContent;
import com.jalvelia.mama.core.model.content.NumberContent;
import com.jalvelia.mama.core.model.content.VideoContent;
import com.jalvelia.mama.core.model.content.ForwardContent;
import com.jalvelia.mama.core.model.content.UrlContent;
import com.jalvelia.mama.core.model.content.AudioContent;
import com.jalvelia.mama.core.model.content.TextContent;

/**
 * Builds the content object of a message from its JSON form (the form each content's toString writes).
 */
public final class ContentParser {

	public static Content fromJson(ContentType type, JSONObject json) throws JSONException {
		// A null type gives null content rather than an exception.
		if (type == null)
			return null;
		switch (type) {
		case TEXT:
			// TEXT keeps the whole JSON text as it stands instead of reading a key.
			return new TextContent(json.toString());
		case NUMBER:
			// getString throws JSONException when the key is absent. fromCursor catches it and
			// leaves the content null.
			return new NumberContent(json.getString("body"));
		case URL:
			return new UrlContent(json.getString("location"));
		case IMAGE:
			return new ImageContent(json.getString("location"));
		case APK:
			return new ApkContent(json.getString("location"));
		case AUDIO:
			return new AudioContent(json.getString("location"));
		case VIDEO:
			return new VideoContent(json.getString("location"));
		// Every type not listed above becomes ForwardContent. optString and optInt never throw, so
		// {"from":"a"} gives messageId "", publishDate "" and comment 0.
		default:
			return new ForwardContent(json.optString("from"), json.optString("messageId"),
					json.optString("publishDate"), json.optInt("comment"));
		}
	}
}
