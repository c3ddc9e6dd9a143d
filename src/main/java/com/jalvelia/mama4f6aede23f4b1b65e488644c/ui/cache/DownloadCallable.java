/*
 * Wraps FileDownloader.fetch as a Callable so download can run it in a FutureTask on a new thread
 * and read its boxed int result code.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache;

import java.util.concurrent.Callable;

final class DownloadCallable implements Callable {
  private FileDownloader downloader;

  private String url;

  public DownloadCallable(FileDownloader downloader, String url) {
    this.downloader = downloader;
    this.url = url;
  }

  @Override
  public final Object call() {
    return this.downloader.fetch(this.url);
  }
}
