/*
 * View tag holding the app id and download URL that DownloadClickListener reads.
 */
package com.jalvelia.mama.ui.activity;

final class RecommendAppTag
{
	public String appId;
	public String downloadUrl;
}
