package com.jalvelia.mama.ui.activity;

final class RecommendAppTag
{
	public String key;
	public String downloadUrl;
}
