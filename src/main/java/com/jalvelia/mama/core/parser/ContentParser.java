package com.jalvelia.mama.core.parser;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalvelia.mama.core.model.Content;
import com.jalvelia.mama.core.model.ContentType;
import com.jalvelia.mama.core.model.content.AddressContent;
import com.jalvelia.mama.core.model.content.AreaContent;
import com.jalvelia.mama.core.model.content.BodyContent;
import com.jalvelia.mama.core.model.content.CoordinateContent;
import com.jalvelia.mama.core.model.content.ForwardContent;
import com.jalvelia.mama.core.model.content.PlaceContent;
import com.jalvelia.mama.core.model.content.RegionContent;
import com.jalvelia.mama.core.model.content.TextContent;

/**
 * Builds the content object of a message from its JSON form (the form each content's toString writes).
 */
public final class ContentParser {

	public static Content fromJson(ContentType type, JSONObject json) throws JSONException {
		if (type == null)
			return null;
		switch (type) {
		case TEXT:
			return new TextContent(json.toString());
		case NUMBER:
			return new BodyContent(json.getString("body"));
		case URL:
			return new PlaceContent(json.getString("location"));
		case IMAGE:
			return new AreaContent(json.getString("location"));
		case APK:
			return new AddressContent(json.getString("location"));
		case AUDIO:
			return new RegionContent(json.getString("location"));
		case VIDEO:
			return new CoordinateContent(json.getString("location"));
		default:
			return new ForwardContent(json.optString("from"), json.optString("messageId"),
					json.optString("publishDate"), json.optInt("comment"));
		}
	}
}
