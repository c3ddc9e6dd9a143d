/*
 * Sends Flurry analytics events for user actions in the UI. Each public track method builds a
 * parameter map with one entry. The key is "appMaster" and the value is the caller's text joined
 * to the application name by buildEventValue. The method then logs the map with
 * FlurryAgent.logEvent under its own fixed event id. The five track methods differ only in that
 * id.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.AppConfig;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/***
 * 统计点击事件
 * 
 */
public final class AnalyticsTracker
{
	private static Map counterMap = new HashMap();
	private static Map timerMap = new HashMap();
	private static Map flagMap = new HashMap();
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("[yyyy-MM-dd HH:mm:ss]");
	private static int maxRecords = 10;

	/**
	 * 预览Blog
	 * 
	 * @param value
	 */
	public static void trackOpenBlog(String value)
	{
		// The event id is the only thing that tells this event apart from the other track methods,
		// because all of them share the parameter key "appMaster".
		String eventId = "appmaster open blog";
		Map parameters = new HashMap();
		String eventValue = buildEventValue(value);
		parameters.put("appMaster", eventValue);
		com.flurry.android.FlurryAgent.logEvent(eventId, parameters);
	}

	/**
	 * 点击消息
	 * 
	 * @param value
	 */
	public static void trackOpenMessage(String value)
	{
		String eventId = "appmaster open message";
		Map parameters = new HashMap();
		String eventValue = buildEventValue(value);
		parameters.put("appMaster", eventValue);
		com.flurry.android.FlurryAgent.logEvent(eventId, parameters);
	}

	/**
	 * 点击推荐分类
	 * 
	 * @param value
	 */
	public static void trackOpenRecommendCategory(String value)
	{
		String eventId = "appmaster open recommend category";
		Map parameters = new HashMap();
		String eventValue = buildEventValue(value);
		parameters.put("appMaster", eventValue);
		com.flurry.android.FlurryAgent.logEvent(eventId, parameters);
	}

	/**
	 * 点击推荐应用下载
	 * 
	 * @param value
	 */
	public static void trackDownloadRecommendApp(String value)
	{
		String eventId = "appmaster down recommend app";
		Map parameters = new HashMap();
		String eventValue = buildEventValue(value);
		parameters.put("appMaster", eventValue);
		com.flurry.android.FlurryAgent.logEvent(eventId, parameters);
	}

	/**
	 * 按钮被点击
	 * 
	 * @param value
	 */
	public static void trackButtonPressed(String value)
	{
		String eventId = "appmaster button pressed";
		Map parameters = new HashMap();
		String eventValue = buildEventValue(value);
		parameters.put("appMaster", eventValue);
		com.flurry.android.FlurryAgent.logEvent(eventId, parameters);
	}

	/**
	 * 输出统计事件中value的信息
	 * 
	 * @param value
	 *            原始内容
	 * @return String
	 */
	private static String buildEventValue(String value)
	{
		// Worked example: value "about" with app name "Demo" gives "about : Demo". A null value
		// becomes the text "null" through string concatenation.
		String eventValue = value + " : " + AppConfig.getAppName();
		return eventValue;
	}
}
