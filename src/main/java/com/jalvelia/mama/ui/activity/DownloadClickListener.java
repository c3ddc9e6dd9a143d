/*
 * Handles a tap on a recommended-app download button. If external storage is mounted, it records
 * the app id with the analytics tracker and opens the app's download URL in whatever activity
 * handles ACTION_VIEW. If storage is not mounted, it only shows a short toast. The id and URL come
 * from the RecommendAppTag stored on the tapped view, so every button must carry that tag.
 */
package com.jalvelia.mama.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.jalvelia.mama.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.AnalyticsTracker;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.CacheFiles;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.UiUtils;

import java.io.File;

final class DownloadClickListener implements View.OnClickListener
{
	private RecommendAppAdapter adapter;
	
	DownloadClickListener(RecommendAppAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void onClick(View view)
	{
		// Stays null when storage is not mounted, which sends control to the toast branch below.
		File externalStorageDirectory = null;
		
		if(CacheFiles.isExternalStorageMounted())
		{
			externalStorageDirectory = Environment.getExternalStorageDirectory();
		}
		
		if (externalStorageDirectory == null)
		{
			UiUtils.showShortToast(adapter.list, R.string.cannot_down_app_without_sdcard);
		}
		else
		{
			RecommendAppTag appTag = (RecommendAppTag) view.getTag();
			AnalyticsTracker.trackDownloadRecommendApp(appTag.appId);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// startActivity from a context that is not an Activity requires NEW_TASK, and
			// adapter.list is used here only as a plain context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse(appTag.downloadUrl));
			adapter.list.startActivity(intent);
		}
	}
}
