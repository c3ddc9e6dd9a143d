package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.download;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.jalvelia.mama.core.model.ServiceMessage;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.MessageDb;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ProxySelector;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;

/**
 * Downloads the file of a pushed IMAGE, APK, AUDIO or VIDEO message into the destination folder,
 * records its path on the message and notifies with the given icon. Opening the notification views
 * the file.
 */
public class DownloadService extends IntentService {
	private int fileIcon;

	public DownloadService() {
		super("DownloadService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		URL url = (URL) intent.getSerializableExtra("com.jalvelia.mama4f6aede23f4b1b65e488644c.downloadService.url");
		File dir = (File) intent.getSerializableExtra("com.jalvelia.mama4f6aede23f4b1b65e488644c.downloadService.destination_dir");
		fileIcon = intent.getIntExtra("com.jalvelia.mama4f6aede23f4b1b65e488644c.downloadService.fileIcon", 0);
		String messageId = intent.getStringExtra("com.jalvelia.mama4f6aede23f4b1b65e488644c.downloadService.MessageId");
		// A malformed url arrives as null.
		if (url == null) {
			return;
		}
		// The file keeps the last part of the url path, for example pic1.png.
		String name = new File(url.getPath()).getName();
		if (name.length() == 0) {
			name = messageId;
		}
		File file = new File(dir, name);
		DefaultHttpClient client = new DefaultHttpClient();
		client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
		client.getParams().setParameter("http.connection.timeout", Integer.valueOf(30000));
		client.getParams().setParameter("http.socket.timeout", Integer.valueOf(30000));
		try {
			HttpResponse response = client.execute(new HttpGet(url.toString()));
			// Any status other than 200 saves nothing.
			if (response.getStatusLine().getStatusCode() == 200) {
				InputStream in = response.getEntity().getContent();
				FileOutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[4096];
				int read = 0;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
				out.close();
				in.close();
				fileSaved(messageId, file.getAbsolutePath());
			}
		} catch (IOException e) {
			file.delete();
		}
	}

	private void fileSaved(String messageId, String path) {
		MessageDb.getInstance().updateLocalFile(messageId, path);
		String title = "";
		String text = "";
		Cursor cursor = MessageDb.getInstance().getMessageById(messageId);
		if (cursor != null && cursor.moveToFirst()) {
			ServiceMessage item = ServiceMessage.fromCursor(cursor);
			title = item.title;
			text = item.summary;
			cursor.close();
		}
		// The same view intent JalveliaReceiver builds for a file that is already there.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, AppUtils.buildViewIntent(path),
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification(fileIcon, title, System.currentTimeMillis());
		notification.setLatestEventInfo(this, title, text, contentIntent);
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(Integer.parseInt(messageId), notification);
	}
}
