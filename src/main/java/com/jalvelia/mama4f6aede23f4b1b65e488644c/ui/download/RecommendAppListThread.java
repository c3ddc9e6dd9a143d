/*
 * Runs the request on a worker thread, and every return path sends one message to the loader's
 * static handler. In that message arg1 is 1 on success and 0 on failure, and arg2 is 1 only when
 * the page held at least one app. obj carries either the page index or an error text.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.download;

import android.os.Message;

import com.jalvelia.mama.core.model.RecommendApp;
import com.jalvelia.mama.net.HttpHelper;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.exception.ApiException;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.RecommendAppDb;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.util.AppUtils;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one page of recommended apps, caches it in RecommendAppDb and reports to
 * RecommendAppListLoader.handler as message 2000.
 */
final class RecommendAppListThread extends Thread {
	private JSONObject requestBody;
	/**
	 * Stays empty unless the response has a non-null pageIndex; on success it is sent back as
	 * msg.obj.
	 */
	private String pageIndex = "";
	/**
	 * Every error path sends initialArg (0) in arg1; successCode (1) is set only at the very end.
	 */
	private int successCode = 1;
	private int initialArg = 0;
	private int resultWhat;
	private String url;
	/**
	 * When false, a successful parse replaces the cached icon files and database rows instead of
	 * adding to them.
	 */
	private boolean keepCache;
	private RecommendAppListLoader owner;

	RecommendAppListThread(RecommendAppListLoader owner, String url, boolean keepCache) {
		this.owner = owner;
		resultWhat = 2000;
		requestBody = null;
		this.url = url;
		this.keepCache = keepCache;
	}

	public final void run() {

		Message msg = RecommendAppListLoader.handler.obtainMessage();
		msg.what = resultWhat;
		msg.arg1 = initialArg;
		msg.arg2 = 0;
		msg.obj = "";

		// 从服务器加载最新的应用列表
		HttpResponse httpResponse = null;
		try {
			httpResponse = HttpHelper.doPostForm(AppUtils.jsonToMap(requestBody), url);
		} catch (ApiException e) {
			msg.obj = "\u7f51\u7edc\u8ba4\u8bc1\u9519\u8bef\u3002";
			RecommendAppListLoader.handler.sendMessage(msg);
			return;
		}
		// An authentication failure and an unsuccessful response each report their own error text
		// and return before the cache is touched.
		if (!AppUtils.isSuccessful(httpResponse)) {
			msg.obj = "\u7f51\u7edc\u9519\u8bef\u3002";
			RecommendAppListLoader.handler.sendMessage(msg);
			return;
		}

		try {
			String result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			// An empty body is reported as a failure with its own text and also leaves the cache
			// untouched.
			if (AppUtils.isEmpty(result)) {
				msg.obj = "\u6ca1\u6709\u66f4\u591a\u6570\u636e";
				RecommendAppListLoader.handler.sendMessage(msg);
				return;
			}

			JSONObject jsonObject = new JSONObject(result);
			String imageUrl = jsonObject.getString("imageUrl");
			String downloadUrl = jsonObject.getString("downloadUrl");
			if (!jsonObject.isNull("pageIndex")) {
				pageIndex = jsonObject.getString("pageIndex");
			}

			JSONArray jsonArray = jsonObject.getJSONArray("list");

			// Clearing comes after imageUrl, downloadUrl and list have been read, so a response
			// missing any of them fails with a JSONException while the old cache stays intact.
			if (!keepCache) {
				// 清空本地缓存的icon文件
				String[] names = RecommendAppListLoader.context.fileList();
				for (String name : names) {
					// Only files whose names start with the loader's filePrefix are deleted; the
					// app's other private files are kept.
					if (name.startsWith(RecommendAppListLoader.filePrefix)) {
						RecommendAppListLoader.context.deleteFile(name);
					}
				}
				// 清空本地缓存的推荐数据
				RecommendAppDb.getInstance().clear();
			}

			// An empty list still counts as success, with arg2 left at 0. If keepCache is false,
			// the cache has already been emptied by this point.
			if (jsonArray.length() > 0) {
				msg.arg2 = 1;

				RecommendApp[] apps = new RecommendApp[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.getJSONObject(i);
					apps[i] = new RecommendApp();

					apps[i].appId = jo.getString("id");
					apps[i].name = jo.getString("appName");
					if (jo.isNull("channelTitle")) {
						apps[i].title = "";
					} else {
						apps[i].title = jo.getString("channelTitle");
					}
					// The URL is the page-level prefix joined to an item field: downloadUrl "P/"
					// with id "42" gives "P/42". The icon URL uses logoId the same way and is
					// empty when logoId is null.
					apps[i].downloadUrl = downloadUrl + jo.getString("id");
					// iconPath starts empty; nothing here downloads the icon.
					apps[i].iconPath = "";
					if (jo.isNull("logoId")) {
						apps[i].iconUrl = "";
					} else {
						apps[i].iconUrl = imageUrl + jo.getString("logoId");
					}
				}

				// 把解析成功的数据缓存到本地数据库中
				RecommendAppDb.getInstance().insert(apps);
			}

		} catch (ParseException e) {
			msg.obj = "\u7f51\u7edc\u9519\u8bef\uff0c\u6570\u636e\u89e3\u6790\u5f02\u5e38\u3002";
			RecommendAppListLoader.handler.sendMessage(msg);
			return;
		} catch (IOException e) {
			msg.obj = "\u7f51\u7edcIO\u9519\u8bef\u3002";
			RecommendAppListLoader.handler.sendMessage(msg);
			return;
		} catch (JSONException e) {
			e.printStackTrace();
			msg.obj = "\u6570\u636e\u89e3\u6790\u9519\u8bef\u3002";
			RecommendAppListLoader.handler.sendMessage(msg);
			return;
		}

		// Reached only when no error path returned, so arg2 and the cache already reflect this
		// page.
		msg.arg1 = successCode;
		msg.obj = pageIndex;
		RecommendAppListLoader.handler.sendMessage(msg);
	}
}
