/*
 * Builds Apache HttpClient requests (GET with a query string, form POST, JSON POST and DELETE) and
 * sends them through execute. execute adds a proxy-aware route planner, 30-second connect and read
 * timeouts, and a User-Agent header holding a small JSON of app version and OS. Every public
 * method returns the raw HttpResponse, or null when sending fails, so checking the status and
 * reading the body are left to the caller. doAuth sends through executeSimple instead, which sets
 * neither the timeouts nor that header.
 */
package com.jalvelia.mama.net;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.AppConfig;

import android.net.Uri;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.ProxySelector;
import java.nio.charset.UnsupportedCharsetException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.json.JSONException;
import org.json.JSONObject;

public final class HttpHelper {
	
	/**
	 * Returns a JSON text with the keys client_app_version and os. If put throws, the keys already
	 * added are still returned.
	 */
	private static String buildDeviceJson(){
		String versionName= AppConfig.getAppVersion();
		JSONObject rst = new JSONObject();
		try {
			rst.put("client_app_version", versionName);
			rst.put("os", "ANDROID");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rst.toString();
	}

	
	/**
	 * 删除 
	 */
	public static HttpResponse doDelete(String url) {
		HttpDelete httpDelete = new HttpDelete(url);
		return execute(httpDelete);
	}
	
	/**
	 * 请求
	 */
	public static HttpResponse doGetWithPrefix(String path, String baseUrl) {
		String url = baseUrl + path;
		HttpGet httpGet = new HttpGet(url);
		return execute(httpGet);
	}
	
	/**
	 * 执行post
	 */
	public static HttpResponse doPostForm(List<NameValuePair> nameValuePairs, String url) {
		HttpPost httpPost = new HttpPost(url);
		try {
			// If the UTF-8 encoding were rejected, the request is still sent, but with no body.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs,"UTF-8");
			httpPost.setEntity(entity);
		} catch (UnsupportedEncodingException e) {
		}
		return execute(httpPost);
	}

	/**
	 * Keys and values are joined as they are, without URL encoding. A map {a=1, b=2} gives
	 * "a=1&b=2" in the map's iteration order, and a value containing & or = is read by the server
	 * as extra fields.
	 */
	public static HttpResponse doPostForm(Map<String, String> params, String url) {
		String keyValPairsString = "";
		if (params != null) {
			for (String key : params.keySet()) {
				if (keyValPairsString.length() > 0) {
					keyValPairsString += "&";
				}
				keyValPairsString += key + "=" + params.get(key);
			}
		}
		HttpPost httpPost = new HttpPost(url);
		try {
			// No charset is passed here, unlike the UTF-8 entity built by the List overload.
			StringEntity entity = new StringEntity(keyValPairsString);
			entity.setContentType("application/x-www-form-urlencoded");
			httpPost.setEntity(entity);
		} catch (UnsupportedEncodingException e) {
		}
		return execute(httpPost);
	}
	
	/**
	 * 请求
	 */
	public static HttpResponse doGetWithParams(Map<String, String> params, String url) {
		// A null map sends the url unchanged. Otherwise each key and value is encoded with
		// Uri.encode and appended after "?": {id=5, q=a b} gives "?id=5&q=a%20b". An empty map
		// appends a bare "?".
		String paramString = "";
		if (params != null) {
			paramString = "";
			if (params != null) {
				String keyValPairsString = "";
				Set<String> keys = params.keySet();
				for(String key: keys) {
					String val = params.get(key); 
					// The separator goes in only once a pair has already been written, so the
					// query never starts with "&".
					if (keyValPairsString.trim().length() > 0) {
						keyValPairsString += "&";
					}
					keyValPairsString += Uri.encode(key) + "=" + Uri.encode(val);
				}
				paramString = "?" + keyValPairsString;
			}
			url = url + paramString;
		}
		HttpGet httpGet = new HttpGet(url);
		return execute(httpGet);
	}
	
	
	
	/**
	 * Any exception thrown while sending is caught and becomes a null return, so callers must
	 * treat null as failure. The header is set just before sending and replaces any User-Agent the
	 * caller set.
	 */
	private static HttpResponse execute(HttpUriRequest httpUriRequest) {
		// a new client per request: a response body left unread keeps the connection of its client
		DefaultHttpClient client = new DefaultHttpClient();
		// Routes through the system default ProxySelector, so the device's proxy settings apply.
		client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
		client.getParams().setParameter("http.connection.timeout", 30000);
		client.getParams().setParameter("http.socket.timeout", 30000);
		try {
			String userAgent = buildDeviceJson();
			httpUriRequest.setHeader("User-Agent", userAgent);
			return client.execute(httpUriRequest);
		} catch (ClientProtocolException e) {
		} catch (HttpHostConnectException e) {
		} catch (ConnectException e) {
		} catch (IOException e) {
		} catch(Exception e){
		}
		return null;
	}
	
	
	
	/**
	 * Content-Type is set on both the entity and the request header, and the body is the object's
	 * UTF-8 text.
	 */
	public static HttpResponse doPostJson(JSONObject jsonObject, String url) {
		HttpPost httpPost = new HttpPost(url);
		try {
			StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");
			entity.setContentType("application/json");
			httpPost.setHeader("Content-Type", "application/json");
			httpPost.setEntity(entity);
		} catch (UnsupportedCharsetException e) {
		}
		return execute(httpPost);
	}
	
	/**
	 * 登陆 post with json
	 */
	public static HttpResponse doAuth(JSONObject jsonObject, String url) {
		// Builds the same body as doPostJson but sends it through executeSimple.
		HttpPost httpPost = new HttpPost(url);
		try {
			StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");
			entity.setContentType("application/json");
			httpPost.setHeader("Content-Type", "application/json");
			httpPost.setEntity(entity);
		} catch (UnsupportedCharsetException e) {
		}
		return executeSimple(httpPost);
	}

	/**
	 * 执行 非线程安全
	 * @param httpUriRequest
	 */
	private static HttpResponse executeSimple(HttpUriRequest httpUriRequest) {
		// There are no timeouts and no User-Agent header. Only ClientProtocolException and
		// IOException are turned into null; other runtime exceptions reach the caller.
		DefaultHttpClient client = new DefaultHttpClient();
		client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
		try {
			return client.execute(httpUriRequest);
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return null;
	}
	
}
