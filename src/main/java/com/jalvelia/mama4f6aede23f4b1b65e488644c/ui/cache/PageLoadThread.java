/*
 * Loads one page of content for a service on a background thread. It queries the first page * 20
 * messages, collects the uncached ids on the last page and passes them to
 * ContentLoader.loadContents.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache;

import android.content.Context;
import android.database.Cursor;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.MessageDb;

import java.util.Vector;

final class PageLoadThread extends Thread {
  private int page;

  private String serviceId;

  private Context context;

  PageLoadThread(int page, String serviceId, Context context) {
    this.page = page;
    this.serviceId = serviceId;
    this.context = context;
  }

  @Override
  public final void run() {
    // Page 3 queries 60 rows and passes page - 1 = 2, so the first 40 are skipped and rows 41 to
    // 60 are scanned. Page 0 gives an offset of -20, so no ids are collected.
    int messageNumber = this.page * 20;
    MessageDb messageDb = MessageDb.getInstance();
    Cursor cursor = messageDb.getMessagesByServiceId(serviceId, messageNumber);
    Vector ids = PageLoader.collectUncachedIds(cursor, this.page - 1);
    if (cursor != null) {
      cursor.close();
    }
    ContentLoader loader = ContentLoader.getInstance(this.context);
    loader.loadContents(ids);
  }
}
