/*
 * Turns the app's push broadcasts into stored messages, notifications and downloads. onReceive
 * handles two actions built from the package name. A registration broadcast records or clears the
 * client id and then requests an anonymous bind. A message broadcast carries a UTF-8 JSON payload
 * that is parsed into a ServiceMessage, saved through MessageDb and then handled by type: text,
 * archive, URL and number messages raise a notification at once, while image, APK, audio and video
 * messages go through startDownload. That method either hands the file to DownloadService or, when
 * a local copy already exists, lets onReceive notify with an intent that views that file. The
 * context field is shared state that onReceive sets first and startDownload reads.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama.core.model.ServiceMessage;
import com.jalvelia.mama.core.model.content.ApkContent;
import com.jalvelia.mama.core.model.content.ImageContent;
import com.jalvelia.mama.core.model.content.NumberContent;
import com.jalvelia.mama.core.model.content.VideoContent;
import com.jalvelia.mama.core.model.content.ForwardContent;
import com.jalvelia.mama.core.model.content.UrlContent;
import com.jalvelia.mama.core.model.content.AudioContent;
import com.jalvelia.mama.net.ApiEndpoint;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.exception.ClientIdException;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.net.MessageParser;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.net.RequestSender;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.AppConfig;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.MessageDb;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.HandlerRegistry;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.NotificationHelper;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.UiUtils;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.intent.IntentRouter;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.download.DownloadService;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.util.AppUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收服务端发送过来的广播信息并对其进行处理。
 */
public class JalveliaReceiver extends BroadcastReceiver {
    /**
     * Reassigned at the start of every onReceive; startDownload reads it for toasts and for
     * starting the service, so it must only run inside onReceive after that assignment.
     */
    private Context context = null;
    /**
     * Rebuilt on each call as the package name plus a suffix, so a package "p" gives
     * "p.JALVELIA_MESSAGE"; it is compared case-insensitively with the incoming action.
     */
    private String messageAction = "";
    private String registrationAction = "";

    private static void logCidError(String msg) {
        String text = "receiver cid error! " + msg;
    }

    /**
     * Returns false only when the url already maps to a local file that exists on disk; that path
     * is then copied to this message's record, a toast is shown, and the caller notifies with that
     * file. Every other path returns true: either DownloadService was started with the url, target
     * directory, icon and message id, or no mounted storage was found and a toast was shown.
     */
    private boolean startDownload(int fileIcon, String url, String messageId) {
        boolean success = false;
        // Looks up a file already fetched for the same url, so a repeated url reuses that file
        // instead of downloading it again.
        String localPath = MessageDb.getInstance().getLocalFileByContent(url);
        // Only a file that is already there returns false, so the caller can notify with it.
        if(localPath != null && new File(localPath).exists()) {
            MessageDb.getInstance().updateLocalFile(messageId, localPath);
            UiUtils.showLongToast(context, "文件已经存在，无需下载");
            return success;
        }else {
            String status = Environment.getExternalStorageState();
            if (status.equals(Environment.MEDIA_MOUNTED)) {
                Intent downloadServ = new Intent(context, DownloadService.class);
                URL fileUrl = null;
                try {
                    fileUrl = new URL(url);
                } catch (MalformedURLException e) {
                }
                // The target directory is the external storage root plus the package name, so a
                // root of /storage/emulated/0 gives
                // /storage/emulated/0/com.jalvelia.mama4f6aede23f4b1b65e488644c; mkdir creates
                // only that last level.
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.jalvelia.mama4f6aede23f4b1b65e488644c");
                if (!file.exists()) {
                    file.mkdir();
                }
                // The URL and File travel as Serializable values in a Bundle, which putExtras
                // merges into the intent alongside the icon and message id extras; DownloadService
                // reads them under these exact keys.
                Bundle bundle = new Bundle();
                bundle.putSerializable("com.jalvelia.mama4f6aede23f4b1b65e488644c.downloadService.url", fileUrl);
                bundle.putSerializable("com.jalvelia.mama4f6aede23f4b1b65e488644c.downloadService.destination_dir", file);
                downloadServ.putExtra("com.jalvelia.mama4f6aede23f4b1b65e488644c.downloadService.fileIcon", fileIcon);
                downloadServ.putExtra("com.jalvelia.mama4f6aede23f4b1b65e488644c.downloadService.MessageId", messageId);
                downloadServ.putExtras(bundle);
                context.startService(downloadServ);
                success = true;
            } else {
                UiUtils.showLongToast(context, "当前没有SD卡,无法下载！");
                success = true;
            }
        }
        return success;
    }


    @Override
    public void onReceive(Context ctx, Intent intent) {
        // Assigned before anything else because startDownload and the notification calls below use
        // this field rather than the parameter.
        context = ctx;
        messageAction = context.getPackageName() + ".JALVELIA_MESSAGE";
        registrationAction = context.getPackageName() + ".JALVELIA_REGISTRATION";
        String action = intent.getAction();
        // A null action matches neither branch, so the broadcast is ignored.
        if (registrationAction.equalsIgnoreCase(action)) {
            // The extras are checked in priority order. An error extra is only logged, and an
            // unregistered extra clears the stored client id. A client id is read only when both
            // are absent.
            String error = intent.getStringExtra("error");
            if (AppUtils.isValidString(error)) {
                logCidError(error);
            } else {
                String unregistered = intent.getStringExtra("unregistered");
                if (AppUtils.isValidString(unregistered)) {
                    AppConfig.clearClientId();
                } else {
                    try {
                        String clientId = intent.getStringExtra("clientId");
                        // The id is accepted only when it is non-empty and exactly 32 characters
                        // long. A 31- or 33-character id throws ClientIdException, which the catch
                        // below turns into a logged error, so nothing is saved or sent.
                        if (!AppUtils.isEmpty(clientId) && clientId.length() == 32) {
                            // The Login handler is signalled first, then the id is stored, then
                            // the bind request is sent, so the request runs after AppConfig holds
                            // the new id.
                            HandlerRegistry.sendMessage("Login", 1002);

                            // 保存 clientId
                            AppConfig.setClientId(clientId);
                            // 将匿名绑定到应用
                            RequestSender.getInstance().send(ApiEndpoint.ANONYMOUS_BIND, null);

                        } else {
                            throw new ClientIdException();
                        }
                    } catch (ClientIdException e) {
                        logCidError("");
                    }
                }
            }
        } else if (messageAction.equalsIgnoreCase(action)) {
            try {
                // The payload arrives as bytes under "msg". A null or empty payload is skipped,
                // and bad UTF-8 or JSON ends in the catch blocks below without anything being
                // saved.
                byte[] data = intent.getByteArrayExtra("msg");
                if (data != null && data.length != 0) {
                    String json = new String(data, "UTF-8");
                    JSONObject jobj = new JSONObject(json);
                    ServiceMessage item = null;

                    // If the parser returns null, the message is neither saved nor announced.
                    item = MessageParser.getInstance().parse(jobj);

                    if (item != null) {
                    List<ServiceMessage> msgList = new ArrayList<ServiceMessage>();
                   msgList.add(item);
                   // The item is wrapped in a one-element list to fit the batch save; nothing is
                   // shown unless the save returns true.
                   if (MessageDb.getInstance().saveMessages(msgList) == true) {

                    // Types not listed here are saved but raise no notification.
                    switch (item.type) {
                     case ARCHIVE: {
                         // The archive link is a resource url followed by the content's message
                         // id. The notification is keyed by the message id and the service id, and
                         // that service's handler receives 1006.
                         ForwardContent content = (ForwardContent) item.content;
                         String url = context.getResources()
                                .getString(R.string.url_rss_archive) + content.messageId;
                         IntentRouter.getInstance(context).createIntent("MessageView", url);
                         NotificationHelper.showNotification(
                                context,
                                 1001,
                                 String.valueOf(item.messageId),
                                 item.serviceId);
                         HandlerRegistry.sendMessage(item.serviceId, 1006);
                        }
                        break;
                       case TEXT:
                         // Text messages carry no service, so "-1" serves both as the
                         // notification's service id and as the handler key.
                         IntentRouter.getInstance(context)
                                .createIntent("showText", "" + item.messageId);
                        NotificationHelper.showNotification(
                                context,
                                1002,
                                String.valueOf(item.messageId),
                                "-1");
                        HandlerRegistry.sendMessage("-1", 1007);
                            break;
                         case URL:
                             // The notification opens an intent built from the message's location
                             // and uses the summary and title as its text.
                             UrlContent pContent = (UrlContent) item.content;
                             Intent urlIntent = IntentRouter.getInstance(context)
                                     .createIntent("url", pContent.location);
                             NotificationHelper.showIntentNotification(
                                     context,
                                     item.summary,
                                     item.title,urlIntent,item.messageId
                             );
                             break;
                         case NUMBER:
                             // Same as the URL case, except that the intent is built from the
                             // number body.
                             NumberContent bContent = (NumberContent) item.content;
                             Intent phoneIntent = IntentRouter.getInstance(context)
                                     .createIntent("phoneNumber", bContent.body);
                             NotificationHelper.showIntentNotification(context, item.summary, item.title, phoneIntent, item.messageId);
                             break;
                        case IMAGE:
                            ImageContent aContent = (ImageContent) item.content;
                            // A notification is raised only when startDownload returns false, that
                            // is, when the file is already local; otherwise the download service
                            // takes over. The row is re-read because startDownload has just
                            // written the local path into it, and that saved path, not the parsed
                            // item, supplies the file to view.
                            if (!startDownload(R.drawable.picture, aContent.location, "" + item.messageId)) {
                                Cursor c = MessageDb.getInstance().getMessageById("" + item.messageId);
                                if (c != null && c.moveToFirst() == true) {
                                    ServiceMessage savedItem = ServiceMessage.fromCursor(c);
                                    NotificationHelper.showIntentNotification(
                                            context,
                                            item.summary,
                                            item.title,
                                            AppUtils.buildViewIntent(savedItem.localFile),
                                            item.messageId);
                                }
                                // The cursor is closed whether or not a row was found, so a
                                // missing row does not leave it open.
                                if (c != null) {
                                    c.close();
                                }
                            }
                            break;
                        case APK:
                            ApkContent apkContent = (ApkContent) item.content;
                            // Same flow as images, with the html drawable passed as the download
                            // icon.
                            if (!startDownload(R.drawable.html, apkContent.location, "" + item.messageId)) {
                                Cursor c = MessageDb.getInstance().getMessageById("" + item.messageId);
                                if (c != null && c.moveToFirst() == true) {
                                    ServiceMessage savedItem = ServiceMessage.fromCursor(c);
                                    NotificationHelper.showIntentNotification(
                                            context,
                                            item.summary,
                                            item.title,
                                            AppUtils.buildViewIntent(savedItem.localFile),
                                            item.messageId);
                                }
                                if (c != null) {
                                    c.close();
                                }
                            }
                            break;
                        case AUDIO:
                            AudioContent rContent = (AudioContent) item.content;
                            // Same flow as images, with the music drawable as the icon.
                            if (!startDownload(R.drawable.music, rContent.location, "" + item.messageId)) {
                                Cursor c = MessageDb.getInstance().getMessageById("" + item.messageId);
                                if (c != null && c.moveToFirst() == true) {
                                    ServiceMessage savedItem = ServiceMessage.fromCursor(c);
                                    NotificationHelper.showIntentNotification(
                                            context,
                                            item.summary,
                                            item.title,
                                            AppUtils.buildViewIntent(savedItem.localFile),
                                            item.messageId);
                                }
                                if (c != null) {
                                    c.close();
                                }
                            }
                            break;
                        case VIDEO:
                            VideoContent cContent = (VideoContent) item.content;
                            // Same flow as images, with the video drawable as the icon.
                            if (!startDownload(R.drawable.video, cContent.location, "" + item.messageId)) {
                                Cursor c = MessageDb.getInstance().getMessageById("" + item.messageId);
                                if (c != null && c.moveToFirst() == true) {
                                    ServiceMessage savedItem = ServiceMessage.fromCursor(c);
                                    NotificationHelper.showIntentNotification(
                                            context,
                                            item.summary,
                                            item.title,
                                            AppUtils.buildViewIntent(savedItem.localFile),
                                            item.messageId);
                                }
                                if (c != null) {
                                    c.close();
                                }
                            }
                            break;
                        }
                    }
                    }
                }
            } catch (UnsupportedEncodingException e) {
                // malformed message is ignored
            } catch (JSONException e) {
                // malformed message is ignored
            }
        }
    }
}
