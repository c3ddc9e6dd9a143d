/*
 * Reads and writes two integer preferences through AppConfig: the content load type, defaulting to
 * 0, and the content clear type, defaulting to 10. The setters write with commit, which saves
 * synchronously.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.AppConfig;

/**
 * 内容的加载设置
 * 
 */
public final class ContentSettings
{
	public static int getContentLoadType()
	{
		return AppConfig.getPreferences().getInt("content_load_type", 0);
	}

	public static void setContentLoadType(int type)
	{
		AppConfig.getPreferences().edit().putInt("content_load_type", type).commit();
	}
	
	public static int getContentClearType()
	{
		return AppConfig.getPreferences().getInt("content_clear_type", 10);
	}

	public static void setContentClearType(int type)
	{
		AppConfig.getPreferences().edit().putInt("content_clear_type", type).commit();
	}
}
