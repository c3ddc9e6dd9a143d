/*
 * Runs one download off the calling thread, passing the stored path to
 * ContentLoader.downloadContent under the fixed name "blogfile" with extension "zip", with the
 * handler and a true flag.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache;

import android.os.Handler;

final class BlogZipThread extends Thread {
  private ContentLoader loader;

  private String path;

  private Handler handler;

  BlogZipThread(ContentLoader loader, String path, Handler handler) {
    this.loader = loader;
    this.path = path;
    this.handler = handler;
  }

  @Override
  public final void run() {
    ContentLoader.downloadContent(this.loader, this.path, "blogfile", "zip", this.handler, true);
  }
}
