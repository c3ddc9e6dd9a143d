/*
 * Downloads one message's archive on a background thread: it builds the URL with
 * ContentLoader.getArchiveUrl and calls downloadContent with the id as the name, extension "zip",
 * the given handler and a false flag.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache;

import android.os.Handler;

final class ZipThread extends Thread {
  private ContentLoader loader;

  private long id;

  private Handler handler;

  ZipThread(ContentLoader loader, long id, Handler handler) {
    this.loader = loader;
    this.id = id;
    this.handler = handler;
  }

  @Override
  public final void run() {
    String path = ContentLoader.getArchiveUrl(ContentLoader.context, this.id);
    ContentLoader.downloadContent(this.loader, path, String.valueOf(this.id), "zip", this.handler, false);
  }
}
