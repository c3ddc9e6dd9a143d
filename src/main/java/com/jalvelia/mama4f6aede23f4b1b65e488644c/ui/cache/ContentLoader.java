package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.AppConfig;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.MessageDb;
import com.jalvelia.mama.core.model.ServiceMessage;
import com.jalvelia.mama.core.model.content.ForwardContent;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 加载内容
 * 
 */
public final class ContentLoader
{
	private static ContentLoader instance = null;

	static Context context;

	static Map loadingTasks = new HashMap();

	static Lock lock = new ReentrantLock(true);

	public static ContentLoader getInstance(Context context)
	{
		// The first context is kept for every later call and every download.
		if (instance == null)
		{
			ContentLoader.context = context;
			instance = new ContentLoader();
		}
		return instance;
	}

	/**
	 * 获取文章压缩包的下载地址，找不到时返回空字符串
	 * 
	 * @param context
	 * @param messageId
	 * @return String
	 */
	static String getArchiveUrl(Context context, long messageId)
	{
		// Returns "" when no row matches or the content is not an archive. downloadContent ignores
		// an empty url. The result is the base url, then messageId, then "?appId=" and the app
		// id.
		Cursor cursor = MessageDb.getInstance().getMessageById(String.valueOf(messageId));
		if (cursor != null && cursor.moveToFirst())
		{
			ServiceMessage entry = ServiceMessage.fromCursor(cursor);
			cursor.close();
			if (entry.content instanceof ForwardContent)
			{
				ForwardContent content = (ForwardContent) entry.content;
				return context.getString(R.string.url_rss_archive_zip) + content.messageId + "?appId="
						+ AppConfig.getAppId();
			}
		}
		else if (cursor != null)
		{
			cursor.close();
		}
		return "";
	}

	/**
	 * 下载内容；已在下载中时只登记handler，已缓存且不强制下载时直接通知
	 * 
	 * @param loader
	 * @param url
	 * @param key
	 * @param extension
	 * @param handler
	 * @param forceDownload
	 */
	static void downloadContent(ContentLoader loader, String url, String key, String extension, Handler handler, boolean forceDownload)
	{
		// A null or blank url does nothing, and no handler message is sent.
		if (url != null && url.trim().length() > 0)
		{
			if (!loadingTasks.containsKey(key))
			{
				// Already cached and not forced: no download, only message 10001 with arg1 1003.
				if (!forceDownload && CacheFiles.fileExists(CacheFiles.getCacheFilePath(key)))
				{
					if (CacheFiles.fileExists(CacheFiles.getCacheFilePath(key)) && handler != null)
					{
						handler.obtainMessage(10001, 1003, -1).sendToTarget();
					}
				}
				else
				{
					FileDownloader downloader;
					// Without an extension nothing downloads, but the cached flag is still set below
					// if the file exists.
					if (extension != null && extension.length() > 0)
					{
						downloader = new FileDownloader(loader, context, key, extension);
					}
					else
					{
						downloader = null;
					}
					if (downloader != null)
					{
						// Registered before download runs so other callers for the same key attach
						// their handler. Removed as soon as download returns.
						loadingTasks.put(key, downloader);
						downloader.setProgressHandler(handler);
						downloader.download(url);
						loadingTasks.remove(key);
					}
					if (CacheFiles.fileExists(CacheFiles.getCacheFilePath(key)))
					{
						// The cached flag follows whether the file exists, not the download
						// result.
						MessageDb.getInstance().markViewed(String.valueOf(key));
					}
				}
			}
			else
			{
				((FileDownloader) loadingTasks.get(key)).setProgressHandler(handler);
			}
		}
	}

	/**
	 * 删除已缓存的文章内容
	 * 
	 * @param key
	 */
	public static void deleteArchive(String key)
	{
		if (CacheFiles.deleteRecursively(new File(CacheFiles.getCacheFilePath(key))))
		{
			MessageDb.getInstance().clearViewAt(key);
		}
	}

	public static boolean isLoading(String key)
	{
		// True only while a key is registered in downloadContent.
		return loadingTasks.containsKey(key);
	}

	/**
	 * 加载文章内容
	 * 
	 * @param messageId
	 */
	public final void loadArchiveZip(long messageId, Handler handler)
	{
		// Every call starts a new thread. Repeated calls for one id run in parallel.
		ZipThread zipThread = new ZipThread(this, messageId, handler);
		zipThread.start();
	}

	/**
	 * 加载文章内容
	 * 
	 * @param handler
	 */
	public final void loadBlogFile(Handler handler)
	{
		String urlString = context.getString(R.string.url_rss_blogfile);
		BlogZipThread zipThread = new BlogZipThread(this, urlString, handler);
		zipThread.start();
	}

	/**
	 * 下载未缓存的文章内容
	 * 
	 * @param ids
	 */
	public final void loadContents(List ids)
	{
		NetworkZipThread zipThread = new NetworkZipThread(this, ids);
		zipThread.start();
	}
}
