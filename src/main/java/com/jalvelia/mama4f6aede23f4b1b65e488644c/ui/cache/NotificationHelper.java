/*
 * Posts status bar notifications that open SwitchNotifyType with the message and service ids as
 * extras. showNotification picks the text, icon and a what extra from the type and uses the type
 * as the notification id, so a new notification of a type replaces the one shown.
 * showIntentNotification shows caller-supplied text and intent, with an id taken from the time
 * argument. Both play the default sound and cancel themselves when tapped.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama.ui.activity.SwitchNotifyType;

/**
 * Title: NotificationHelper Description: 通知类型.
 */

public final class NotificationHelper {
  public static void showNotification(Context context, int type, String messageId, String serviceId) {
    Intent intent = new Intent(context, SwitchNotifyType.class);
    // Type 1001 becomes what 1006 and 1002 becomes 1007; any other type sends what 0.
    int what = 0;
    if (type == 1001) {
      what = 1006;
    } else if (type == 1002) {
      what = 1007;
    }
    intent.putExtra("what", what);
    intent.putExtra("messageId", messageId);
    intent.putExtra("serviceId", serviceId);
    NotificationManager manager = (NotificationManager) context
        .getSystemService(Context.NOTIFICATION_SERVICE);
    int icon = R.drawable.icon;
    String appName = context.getResources().getString(R.string.app_name);
    long when = System.currentTimeMillis();
    // Types other than 1001 and 1002 keep this empty text.
    String nowText = "";
    switch (type) {
      case 1001:
        nowText = context.getResources().getString(R.string.rss_update);
        // String.replace swaps every literal "?" in the resource for the app name.
        nowText = nowText.replace("?", appName);
        break;
      case 1002:
        nowText = context.getResources().getString(R.string.msg_update);
        nowText = nowText.replace("?", appName);
        break;
    }
    // Only type 1002 uses sys_msg; every other type keeps the app icon set above.
    switch (type) {
      case 1001:
        icon = R.drawable.icon;
        break;
      case 1002:
        icon = R.drawable.sys_msg;
        break;
      default:
        icon = R.drawable.icon;
        break;
    }
    Notification notification = new Notification(icon, appName, when);
    // The type is the request code, so each type keeps its own PendingIntent. FLAG_UPDATE_CURRENT
    // gives it the extras of the newest notification of that type, which replaces the older one.
    PendingIntent contentIntent = PendingIntent.getActivity(context, type,
        intent, PendingIntent.FLAG_UPDATE_CURRENT);
    notification.setLatestEventInfo(context, appName, nowText, contentIntent);
    notification.defaults = Notification.DEFAULT_SOUND;
    notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
    manager.notify(type, notification);
  }

  public static void showIntentNotification(Context context, String text,
      String title, Intent intent, long time) {
    NotificationManager manager = (NotificationManager) context
        .getSystemService(Context.NOTIFICATION_SERVICE);
    int icon = R.drawable.status_icon;
    // The shown timestamp is now; the time argument is used only as the notification id below.
    long when = System.currentTimeMillis();
    Notification notification = new Notification(icon, title, when);

    // Every call uses request code 0, so intents equal under Intent.filterEquals share one
    // PendingIntent, and FLAG_UPDATE_CURRENT gives older notifications the newest extras as well.
    PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
        intent, PendingIntent.FLAG_UPDATE_CURRENT);
    notification.setLatestEventInfo(context, title, text, contentIntent);
    notification.defaults = Notification.DEFAULT_SOUND;
    notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
    // The timestamp's low 32 bits are the notification id, so a value outside int range, such as
    // 1700000000000, still shows. Equal times replace each other.
    manager.notify((int) time, notification);
  }
}
