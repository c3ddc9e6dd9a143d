package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.type;

/**
 * The lists that can show an ad header. The code is the ad slot index of the AppConfig ad
 * settings, and the key is the private file name of the ad picture.
 */
public enum ListType {
	SYSTEM_MESSAGE_LIST(0, "ad_system_message_list"),
	FAVORITE_LIST(1, "ad_favorite_list"),
	RECOMMEND_CATEGORY_LIST(2, "ad_recommend_category_list");

	private int code;
	private String key;

	ListType(int code, String key) {
		this.code = code;
		this.key = key;
	}

	public int getCode() {
		return code;
	}

	public String getKey() {
		return key;
	}
}
