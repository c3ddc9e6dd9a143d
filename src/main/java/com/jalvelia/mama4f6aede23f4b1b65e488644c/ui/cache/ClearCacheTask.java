/*
 * Does the same deletion as ClearCacheNotifyThread on a background thread. For each Long id, it
 * removes the cache folder and, when that succeeds, clears the id's viewed mark. It sends no
 * completion message.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.MessageDb;

import java.io.File;
import java.util.Vector;

/**
 * 清除Content缓存的任务
 * 
 */
final class ClearCacheTask extends Thread
{
	/** 需要清除的blog mid向量列表 */
	private Vector ids;

	ClearCacheTask(Vector ids)
	{
		this.ids = ids;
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
	}
}
