/*
 * Collects message ids from the view history cursor and hands them to background threads that
 * clear their cached content. trimCache keeps a number of rows set by the content clear type and
 * clears the rest, while syncCache passes every id to ClearCacheNotifyThread along with a handler.
 * Both read the ids on the calling thread and close the cursor before starting a thread, so the
 * thread works only on the copied id list.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache;

import android.database.Cursor;
import android.os.Handler;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.MessageDb;
import com.jalvelia.mama.core.model.ServiceMessage;

import java.util.Vector;

public final class CacheTrimmer {

  /**
   * Takes ids from the first rowCount - preserve rows in the cursor's order; with 250 rows and
   * preserve 200 it returns the first 50 ids, and with preserve 0 it returns every id. A null,
   * empty or short cursor gives an empty Vector.
   */
  private static Vector queryIds(Cursor cursor, int preserve) {
    Vector ids = new Vector();
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        int rowCount = cursor.getCount();
        if (rowCount > preserve) {
          int deleteCount = rowCount - preserve;
          for (int i = 0; i < deleteCount; i++) {
            ServiceMessage dto = ServiceMessage.fromCursor(cursor);
            ids.add(Long.valueOf(dto.messageId));
            cursor.moveToNext();
          }
        }
      }
    }
    return ids;
  }

  /**
   * 清理超出保留数量的本地缓存
   */
  public static void trimCache() {
    MessageDb messageDb = MessageDb.getInstance();
    Cursor cursor = messageDb.getViewHistory();
    // Types 11 and 12 keep 100 and 200 rows; any other type except 10 leaves preserve at 0, so
    // every history id goes to ClearCacheTask.
    int preserve = 0;
    if (cursor != null) {
      int contentclearType = ContentSettings.getContentClearType();
      // Type 10 keeps everything, so it closes the cursor and returns before reading it.
      if(contentclearType==10){
        cursor.close();
        return;
      }
      else if (contentclearType == 11) {
        preserve = 100;
      } else if (contentclearType == 12) {
        preserve = 200;
      }
      cursor.moveToFirst();
      Vector<Long> ids = CacheTrimmer.queryIds(cursor, preserve);
      cursor.close();
      ClearCacheTask clearCacheTask = new ClearCacheTask(ids);
      clearCacheTask.start();
    }
  }
  
  public static void syncCache(Handler handler){
    MessageDb messageDb = MessageDb.getInstance();
    Cursor cursor = messageDb.getViewHistory();
    if(cursor!=null){
      cursor.moveToFirst();
      // Preserve 0 makes queryIds return every history id.
      Vector<Long> ids = CacheTrimmer.queryIds(cursor, 0);
      cursor.close();
      ClearCacheNotifyThread thread = new ClearCacheNotifyThread(ids, handler);
      thread.start();
    }
  }
}
