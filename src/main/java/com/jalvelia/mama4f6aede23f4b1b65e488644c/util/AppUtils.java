package com.jalvelia.mama4f6aede23f4b1b65e488644c.util;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

/**
 * 
 * Common application utilities
 * 
 */
public final class AppUtils {

	/**
	 * Convert the JSONObject to Map
	 * 
	 * @param jsonobject
	 *            the object to convert
	 * @return a map of keys to string values, or null if the object is null
	 */
	public static Map jsonToMap(JSONObject jsonobject) {
		// Returns null for a null object and an empty map for an object with no keys.
		Map resultMap = null;
		if (jsonobject != null) {
			Iterator iterator = jsonobject.keys();
			resultMap = new HashMap();

			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				// optString stores non-string values, such as numbers or booleans, as their string
				// form.
				String value = jsonobject.optString(key);
				resultMap.put(key, value);
			}
		}

		return resultMap;
	}

	/**
	 * Help to check the param value is valid string or not. The valid string
	 * has format different null, blank
	 * 
	 * @param str
	 *            The string to be validated.
	 * @return true : the param value is valid string, false if object is invalid string.
	 */
	public static boolean isValidString(String str) {
		if (str != null) {
			// Input is trimmed first, so "   " and " NULL " both count as invalid.
			if (!"".equalsIgnoreCase(str.trim()) && !"null".equalsIgnoreCase(str.trim())) {
				return true;
			}
		}
		return false;
	}
	/**
	 * 
	 * @param response The response from a rest call
	 * @return true if it's a successfull connection
	 */
	public static boolean isSuccessful(HttpResponse response) {
		// Only status 200 counts as success. Other 2xx codes such as 201 or 204 return false.
		return response != null && HttpURLConnection.HTTP_OK == response.getStatusLine().getStatusCode();
	}

	/**
	 * Help to check the param value is valid string or not. The valid string
	 * has format different null, blank
	 * 
	 * @param str
	 *            The string to be checked
	 * @return true : the param value is null or blank, false if object is not a null or blank string.
	 */
	public static boolean isEmpty(String str) {
		return !isValidString(str);
	}

	/**
	 * parse string to date
	 * 
	 * @param dateString
	 *            the string date.
	 * @return the date
	 */
	public static Date parseDate(String dateString) {
		// datetime format.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z"); //$NON-NLS-1$
		// Returns null when the text does not match the pattern, for example when the time-zone
		// part is missing. A new formatter is built per call because SimpleDateFormat must not be
		// shared across threads.
		Date date = null;
		try {
			date = dateFormat.parse(dateString);
		} catch (ParseException e) {
			// ignore exception
		}
		return date;
	}
	
	public static Intent buildViewIntent(String filePath) {
		final Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// Needed when the intent is started from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final File realFile = new File(filePath);
		intent.setDataAndType(Uri.fromFile(realFile), MimeTypes.getMimeType(realFile.getName()));
		return intent;
	}
}
