/*
 * Scans message cursors for content with no cache file and starts page loads on a background
 * thread through PageLoadThread.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache;

import android.content.Context;
import android.database.Cursor;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.MessageDb;
import com.jalvelia.mama.core.model.ServiceMessage;

import java.util.Vector;

public final class PageLoader {
  /**
   * 跳过前 page * 20 条, 收集本地尚无缓存文件的消息 id.
   */
  static Vector collectUncachedIds(Cursor cursor, int page) {
    Vector ids = new Vector();
    if (cursor != null && cursor.moveToFirst()) {
      int count = cursor.getCount();
      // An offset outside 0 to count returns an empty list; an offset equal to count also yields
      // none, since nothing is left to scan.
      int offset = page * 20;
      if (offset <= count && offset >= 0) {
        int index = 0;
        while (index < offset) {
          index++;
          cursor.moveToNext();
        }
        while (index < count) {
          ServiceMessage dto = ServiceMessage.fromCursor(cursor);
          String cacheName = String.valueOf(dto.messageId);
          String filePath = CacheFiles.getCacheFilePath(cacheName);
          // Rows whose cache file already exists are marked viewed instead of collected.
          if (!CacheFiles.fileExists(filePath)) {
            // The check comes before the add, so up to 21 ids are collected; the next uncached row
            // returns them and leaves the later rows unmarked.
            if (ids.size() > 20) {
              return ids;
            }
            ids.add(Long.valueOf(dto.messageId));
          } else {
            MessageDb.getInstance().markViewed(String.valueOf(dto.messageId));
          }
          index++;
          cursor.moveToNext();
        }
      }
    }
    return ids;
  }

  /**
   * Returns at once; the query and downloads run on the new thread.
   */
  public static void loadPageAsync(Context context, int page, String serviceId) {
    PageLoadThread thread = new PageLoadThread(page, serviceId, context);
    thread.start();
  }
}
