/*
 * Runs on a background thread. For each message id in ids, which must hold Long values, it deletes
 * the cached folder and clears the viewed mark of each folder that was removed. It then sends
 * message 1010 to the handler.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache;

import android.os.Handler;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.MessageDb;

import java.io.File;
import java.util.Vector;

/**
 * 清除本地缓存的内容
 * 
 */
final class ClearCacheNotifyThread extends Thread
{

	private Vector ids;

	private Handler handler;

	ClearCacheNotifyThread(Vector ids, Handler handler)
	{
		this.ids = ids;
		this.handler = handler;
	}

	@Override
	public final void run()
	{
		int size = ids.size();

		for (int i = 0; i < size; i++)
		{
			long cacheId = ((Long) ids.get(i)).longValue();

			boolean isDeleted = CacheFiles.deleteRecursively(new File(CacheFiles.getCacheFilePath(cacheId)));
			if (isDeleted)
			{
				MessageDb.getInstance().clearViewAt(String.valueOf(cacheId));
			}
		}

		handler.sendEmptyMessage(1010);
	}
}
