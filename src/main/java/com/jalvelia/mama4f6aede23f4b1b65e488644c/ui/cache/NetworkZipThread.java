/*
 * Downloads the archive for each message id in a list on a background thread, holding
 * ContentLoader.lock for the whole run so it never overlaps other code that takes the same lock.
 * The network state and the content load setting are read again for each id, so a change during
 * the run applies to the ids that remain. Each allowed id is fetched through
 * ContentLoader.downloadContent as "<id>.zip".
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import java.util.List;

final class NetworkZipThread extends Thread {
  private ContentLoader loader;

  private List ids;

  /**
   * Always null, so these downloads pass downloadContent no handler.
   */
  private Handler handler;

  NetworkZipThread(ContentLoader loader, List ids) {
    this.loader = loader;
    this.ids = ids;
    this.handler = null;
  }

  @Override
  public final void run() {
    try {
      ContentLoader.lock.lock();
      for (int i = 0; i < this.ids.size(); i++) {
        int configValue = ContentSettings.getContentLoadType();
        int networkStatus = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) ContentLoader.context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Status 2 means mobile, 1 means Wi-Fi, 3 means neither. A device without one of them,
        // such as a Wi-Fi-only tablet, has no info for it.
        if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) {
          // Mobile is checked first, so when mobile and Wi-Fi are both connected the status is 2.
          networkStatus = 2;
        } else if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
          networkStatus = 1;
        } else {
          networkStatus = 3;
        }
        // Wi-Fi downloads with load type 0 or 2, mobile only with load type 2; any other type, or
        // status 3, skips the id.
        if ((networkStatus == 1 && configValue == 0) || (networkStatus == 1 && configValue == 2)
            || (networkStatus == 2 && configValue == 2)) {
          // Each element must be a Long, or this cast throws.
          String path = ContentLoader.getArchiveUrl(ContentLoader.context, (Long) ids.get(i));
          String messageId = String.valueOf(ids.get(i));
          ContentLoader.downloadContent(this.loader, path, messageId, "zip", this.handler, false);
        }
      }
    } finally {
      ContentLoader.lock.unlock();
    }
  }
}
