package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.download;

import android.database.Cursor;

import com.jalvelia.mama.core.model.LbsInfo;
import com.jalvelia.mama.net.HttpHelper;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.LbsDb;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

/**
 * Posts the stored location fixes, at most the 50 newest, as a JSON array in the form field
 * lbsData. The sent rows are deleted only after a 200 response, so failed fixes are sent again
 * next time.
 */
final class LocationUploadThread extends Thread {
	private LbsInfoSender sender;

	LocationUploadThread(LbsInfoSender sender) {
		this.sender = sender;
	}

	public final void run() {
		LbsDb.getInstance();
		Cursor cursor = LbsDb.getRecent();
		if (cursor == null || !cursor.moveToFirst()) {
			return;
		}
		// Rows come newest first, so the first id is the highest and the last the lowest.
		int maxId = cursor.getInt(cursor.getColumnIndex("_id"));
		int minId = maxId;
		JSONArray array = new JSONArray();
		do {
			LbsInfo info = new LbsInfo();
			info.time = cursor.getString(cursor.getColumnIndex("time"));
			info.provider = cursor.getString(cursor.getColumnIndex("provider"));
			info.x = cursor.getString(cursor.getColumnIndex("x"));
			info.y = cursor.getString(cursor.getColumnIndex("y"));
			info.z = cursor.getString(cursor.getColumnIndex("z"));
			array.put(info.toJson());
			minId = cursor.getInt(cursor.getColumnIndex("_id"));
		} while (cursor.moveToNext());
		cursor.close();
		sender.lbsData = array.toString();

		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("appId", LbsInfoSender.context.getString(R.string.APP_MASTER_ID).trim()));
		pairs.add(new BasicNameValuePair("lbsData", sender.lbsData));
		HttpResponse httpResponse = HttpHelper.doPostForm(pairs, LbsInfoSender.context.getString(R.string.url_lbs_upload));
		if (AppUtils.isSuccessful(httpResponse)) {
			LbsDb.getInstance().deleteRange(minId, maxId);
		}
	}
}
