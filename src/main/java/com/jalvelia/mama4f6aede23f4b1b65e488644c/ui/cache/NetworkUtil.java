/*
 * Checks whether a network is usable and downloads a URL into the app's private files using Apache
 * HttpClient. downloadToFile makes one GET request through the default proxy selector. It writes
 * the body only on status 200 and turns every failure into false.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ProxySelector;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.HttpParams;

/**
 * 网络是否连接工具类
 * 
 */
public final class NetworkUtil
{
	public static boolean isNetworkAvailable(Context context)
	{
		// No active network gives false.
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null)
		{
			boolean available = networkInfo.isAvailable();
			return available;
		}
		return false;
	}

	/**
	 * 下载到文件
	 * 
	 * @param context
	 * @param url
	 * @param filePath
	 * @return boolean
	 */
	public static boolean downloadToFile(Context context, String url, String filePath)
	{
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// Routing through ProxySelector.getDefault() makes the request follow the system proxy
		// settings.
		httpClient.setRoutePlanner(new ProxySelectorRoutePlanner(httpClient.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
		HttpParams httpParams = httpClient.getParams();
		// Both the connect and the socket read timeouts are 30000 ms, so a server that stalls for
		// 30 seconds makes the call fail.
		httpParams.setParameter("http.connection.timeout", Integer.valueOf(30000));
		httpParams.setParameter("http.socket.timeout", Integer.valueOf(30000));
		HttpGet httpGet = new HttpGet(url);
		FileOutputStream fileOutputStream = null;
		try
		{
			HttpResponse httpResponse = httpClient.execute(httpGet);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			// Any status other than 200, including other 2xx codes such as 204, returns false and
			// no file is written.
			if (statusCode != 200)
			{
				return false;
			}
			InputStream inputStream = httpResponse.getEntity().getContent();
			if (inputStream == null)
			{
				return false;
			}
			// filePath is a name in the app's private files directory. MODE_PRIVATE replaces any
			// existing content.
			fileOutputStream = context.openFileOutput(filePath, Context.MODE_PRIVATE);
			if (fileOutputStream == null)
			{
				inputStream.close();
				return false;
			}
			byte[] buffer = new byte[1024];
			int read = 0;
			while ((read = inputStream.read(buffer))!= -1) {
				fileOutputStream.write(buffer, 0, read);
			}
			fileOutputStream.flush();
			fileOutputStream.close();
			inputStream.close();
			return true;
		}
		catch (Exception e)
		{
			// Any exception, from connecting through to writing, ends in false. A partly written
			// file is closed but left in place.
			try
			{
				if (fileOutputStream != null)
				{
					fileOutputStream.close();
				}
			}
			catch (Exception ex)
			{
			}
		}
		return false;
	}
}
