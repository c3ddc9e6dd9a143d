// Stands in for the app's HTTP servers (push.example, push-api.example, api.example, catalog.example, feedback.example, 203.0.113.10:8087, www.bshare.cn, the OAuth pages, the ad and LBS servers): a loopback HTTP proxy answering from an in-memory store loaded from a JSON data file.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app reaches this server as its HTTP proxy, so each request line carries the absolute URL
 * ("GET http://push.example/msg/api/server/service HTTP/1.1"); requests are dispatched on host and path.
 */
public final class HttpStandIn implements HttpHandler {
	private static final int PAGE_SIZE = 20;
	private static final String CATALOG = "http://catalog.example/service/";
	private static final List<String> KNOWN_HOSTS = java.util.Arrays.asList("standin.local", "push.example", "push-api.example",
			"push-service.example", "api.example", "catalog.example", "feedback.example", "203.0.113.10", "www.bshare.cn",
			"ad.example", "lbs.example", "files.example");
	private static final String[] PROXY_KEYS = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};

	private final HttpServer server;
	private final ExecutorService workers;
	private final JSONArray services;
	private final Set<Long> subscribed = new LinkedHashSet<Long>();
	private final List<JSONObject> messages = new ArrayList<JSONObject>();
	private final Map<String, JSONObject> articles = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> users = new HashMap<String, JSONObject>();
	private final JSONObject categories;
	private final JSONArray apps;
	/** The ad configuration served as it is (ui.loader.AdConfigLoader reads it). */
	private final JSONObject ad;
	/** What the app sent: devices by token, access tokens, feedback, shares, LBS uploads. */
	private final JSONObject received = new JSONObject();
	private int nextCommentId = 1;

	private HttpStandIn(JSONObject data) throws IOException, JSONException {
		services = data.optJSONArray("services") != null ? data.getJSONArray("services") : new JSONArray();
		JSONArray sub = data.optJSONArray("subscribed");
		for (int i = 0; sub != null && i < sub.length(); i++) {
			subscribed.add(sub.getLong(i));
		}
		JSONArray list = data.optJSONArray("messages");
		for (int i = 0; list != null && i < list.length(); i++) {
			messages.add(list.getJSONObject(i));
		}
		list = data.optJSONArray("articles");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject article = list.getJSONObject(i);
			if (article.optJSONArray("comments") == null) {
				article.put("comments", new JSONArray());
			}
			JSONArray comments = article.getJSONArray("comments");
			for (int j = 0; j < comments.length(); j++) {
				nextCommentId = Math.max(nextCommentId, comments.getJSONObject(j).optInt("id") + 1);
			}
			articles.put(article.getString("id"), article);
		}
		list = data.optJSONArray("users");
		for (int i = 0; list != null && i < list.length(); i++) {
			users.put(list.getJSONObject(i).getString("user"), list.getJSONObject(i));
		}
		categories = data.optJSONObject("categories") != null ? data.getJSONObject("categories") : new JSONObject();
		apps = data.optJSONArray("apps") != null ? data.getJSONArray("apps") : new JSONArray();
		ad = data.optJSONObject("adConfig") != null ? data.getJSONObject("adConfig") : new JSONObject();
		for (String key : new String[] {"devices", "tokens", "feedback", "shares", "lbs", "deleted"}) {
			received.put(key, key.equals("devices") ? new JSONObject() : new JSONArray());
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		server.createContext("/", this);
		workers = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "HttpStandIn");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(workers);
	}

	/** Loads the data file, binds 127.0.0.1 on a free port and hands the file's pending pushes to a running PushStandIn. */
	public static HttpStandIn start(String dataFile) {
		try {
			JSONObject data = new JSONObject(new String(Files.readAllBytes(new File(dataFile).toPath()), "UTF-8"));
			HttpStandIn standIn = new HttpStandIn(data);
			standIn.server.start();
			JSONArray pushes = data.optJSONArray("push");
			PushStandIn push = PushStandIn.running();
			for (int i = 0; push != null && pushes != null && i < pushes.length(); i++) {
				JSONObject p = pushes.getJSONObject(i);
				push.push(p.getString("appId"), p.getJSONObject("message").toString().getBytes("UTF-8"));
			}
			return standIn;
		} catch (IOException e) {
			throw new IllegalStateException("cannot start HTTP stand-in with " + dataFile, e);
		} catch (JSONException e) {
			throw new IllegalStateException("bad data file " + dataFile, e);
		}
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** Points the JVM proxy settings (which the app's HTTP clients honour) at this server. */
	public void useAsProxy() {
		String port = String.valueOf(getPort());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", port);
	}

	public void stop() {
		for (String key : PROXY_KEYS) {
			System.clearProperty(key);
		}
		server.stop(0);
		workers.shutdown();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Reply reply;
		try {
			URI uri = exchange.getRequestURI();
			String host = uri.getHost();
			if (host == null) {
				host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceAll(":.*", "");
			}
			byte[] body = readAll(exchange.getRequestBody());
			Map<String, String> params = parseForm(uri.getRawQuery());
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				params.putAll(parseForm(new String(body, "UTF-8")));
			}
			synchronized (this) {
				reply = route(exchange.getRequestMethod(), host, uri.getPath(), params, body);
			}
		} catch (JSONException e) {
			reply = new Reply(400, "text/plain", "bad request: " + e);
		} catch (Exception e) {
			reply = new Reply(500, "text/plain", String.valueOf(e));
		}
		if (reply.body.length == 0) {
			exchange.sendResponseHeaders(reply.status, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", reply.type);
			exchange.sendResponseHeaders(reply.status, reply.body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply.body);
			out.close();
		}
		exchange.close();
	}

	private Reply route(String method, String host, String path, Map<String, String> params, byte[] body)
			throws Exception {
		if (host.equals("standin.local")) {
			if (path.equals("/admin/push") && method.equals("POST")) {
				return pushMessage(params.get("appId"), body);
			}
			if (path.equals("/admin/store")) {
				return json(received);
			}
		}
		if (path.equals("/msg/api/server/service")) {
			return json(services);
		}
		if (path.equals("/msg/api/server/subscribedlist")) {
			JSONArray list = new JSONArray();
			for (int i = 0; i < services.length(); i++) {
				if (subscribed.contains(services.getJSONObject(i).getLong("id"))) {
					list.put(services.getJSONObject(i));
				}
			}
			return json(list);
		}
		if (path.equals("/msg/api/user/anonymousRegist")) {
			JSONObject request = new JSONObject(new String(body, "UTF-8"));
			String token = issueToken(request.optString("username"), request.optString("device_number"));
			return json(new JSONObject().put("status", "ok").put("accessToken", token));
		}
		if (path.equals("/msg/api/user/anonymousBind") || path.equals("/msg/api/user/bindPush")) {
			JSONObject request = new JSONObject(new String(body, "UTF-8"));
			String token = request.optString("device_token");
			if (token.length() == 0) {
				return json(new JSONObject().put("status", "error"), 400);
			}
			request.put("anonymous", path.endsWith("anonymousBind")).put("boundAt", System.currentTimeMillis());
			received.getJSONObject("devices").put(token, request);
			return json(new JSONObject().put("status", "ok"));
		}
		if (path.equals("/msg/api/user/unbindAnonymous")) {
			String clientId = new JSONObject(new String(body, "UTF-8")).optString("clientId");
			boolean known = received.getJSONObject("devices").remove(clientId) != null;
			return json(new JSONObject().put("status", known ? "ok" : "unknown"), known ? 200 : 404);
		}
		if (path.equals("/msg/api/message/anonymousMessage") || path.equals("/msg/api/message/")) {
			return json(listMessages(params));
		}
		if (path.startsWith("/msg/api/message/") && method.equals("DELETE")) {
			return deleteMessage(path.substring("/msg/api/message/".length()));
		}
		if (path.equals("/msg/api/oauth")) {
			String consumer = params.containsKey("consumerName") ? params.get("consumerName") : "";
			return html("Log in with " + consumer, "<p><a href=\"http://push-service.example/msg/api/auth/callback?consumerName="
					+ consumer + "\">Log in with " + consumer + "</a></p>");
		}
		if (path.equals("/msg/api/auth/callback")) {
			String token = issueToken(params.get("consumerName"), "oauth");
			return new Reply(200, "text/html; charset=utf-8", "<html><body>"
					+ new JSONObject().put("status", "ok").put("accessToken", token) + "</body></html>");
		}
		if (path.startsWith("/svc/")) {
			return servicePage(path.substring("/svc/".length()), params);
		}
		if (path.equals("/service/categoryList.action")) {
			return categoryList(params.get("ims"));
		}
		if (path.equals("/service/appList.action")) {
			return appList(params);
		}
		if (path.equals("/service/download.action")) {
			return html("Download", "<p>Download of app " + params.get("id") + "</p>");
		}
		if (path.equals("/service/feedbackadd.action")) {
			received.getJSONArray("feedback").put(record(params));
			return new Reply(200, "text/plain", "");
		}
		if (path.equals("/api/share/post.c")) {
			received.getJSONArray("shares").put(record(params));
			return new Reply(200, "text/plain", "");
		}
		if (path.startsWith("/blog/service/commentlist/")) {
			return commentList(path.substring("/blog/service/commentlist/".length()), params.get("page"));
		}
		if (path.startsWith("/blog/service/comment/") && method.equals("POST")) {
			return submitComment(path.substring("/blog/service/comment/".length()), params);
		}
		if (path.contains("blogfile")) {
			return new Reply(200, "application/zip", Archives.blogFileZip());
		}
		if (path.contains("archivezip")) {
			JSONObject article = articles.get(path.substring(path.lastIndexOf('/') + 1));
			if (article == null) {
				return new Reply(404, "text/plain", "no such article");
			}
			return new Reply(200, "application/zip", Archives.articleZip(article));
		}
		if (path.startsWith("/blog/service/archive/") || host.equals("push.example") && path.startsWith("/blog/")) {
			JSONObject article = articles.get(path.substring(path.lastIndexOf('/') + 1));
			if (article == null) {
				return new Reply(404, "text/plain", "no such article");
			}
			return new Reply(200, "text/html; charset=utf-8", Archives.articleHtml(article));
		}
		if (path.endsWith(".png") || path.equals("/service/image.action")) {
			return new Reply(200, "image/png", Archives.png(path + params.get("id")));
		}
		if (host.equals("files.example")) {
			String name = path.substring(path.lastIndexOf('/') + 1);
			return new Reply(200, name.endsWith(".png") ? "image/png" : "application/octet-stream",
					name.endsWith(".png") ? Archives.png(name) : ("stand-in file " + name).getBytes("UTF-8"));
		}
		if (path.equals("/ad/config")) {
			return json(ad);
		}
		if (path.startsWith("/ad/click/")) {
			return html("Advertisement", "<p>Advert " + path.substring("/ad/click/".length()) + "</p>");
		}
		if (path.equals("/lbs/upload") && method.equals("POST")) {
			received.getJSONArray("lbs").put(record(params).put("lbsData", new JSONArray(params.get("lbsData"))));
			return json(new JSONObject().put("status", "ok"));
		}
		if (!KNOWN_HOSTS.contains(host)) {
			return new Reply(502, "text/plain", "bad gateway: no such host " + host);
		}
		return new Reply(404, "text/plain", "not found: " + host + path);
	}

	/** The admin path: stores the message (when it is one) and hands it to the push stand-in. */
	private Reply pushMessage(String appId, byte[] body) throws Exception {
		try {
			JSONObject message = new JSONObject(new String(body, "UTF-8"));
			if (message.has("id")) {
				removeMessage(message.getString("id"));
				messages.add(message);
			}
		} catch (JSONException e) {
			// not a message object: pushed as it is
		}
		PushStandIn push = PushStandIn.running();
		if (push == null || appId == null) {
			return new Reply(503, "text/plain", "no push stand-in running or no appId");
		}
		push.push(appId, body);
		return new Reply(200, "text/plain", "pushed");
	}

	private String issueToken(String user, String device) throws JSONException {
		String token = UUID.randomUUID().toString().replace("-", "");
		received.getJSONArray("tokens").put(new JSONObject().put("token", token).put("user", user).put("device", device));
		return token;
	}

	/** Filters by serviceId or by app (system messages), newest first, 20 a page; page 1 is the first. */
	private JSONArray listMessages(Map<String, String> params) throws JSONException {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject m : messages) {
			if (params.containsKey("serviceId") && !params.get("serviceId").equals(m.optString("serviceId"))) {
				continue;
			}
			if (params.containsKey("app") && !("appmaster".equals(m.optString("from"))
					&& (params.get("app").length() == 0 || params.get("app").equals(m.optString("app"))))) {
				continue;
			}
			found.add(m);
		}
		Collections.sort(found, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(published(b), published(a));
			}
		});
		JSONArray page = new JSONArray();
		int first = (Math.max(1, toInt(params.get("page"), 1)) - 1) * PAGE_SIZE;
		for (int i = first; i < found.size() && i < first + PAGE_SIZE; i++) {
			page.put(found.get(i));
		}
		return page;
	}

	private static long published(JSONObject m) {
		JSONObject content = m.optJSONObject("content");
		long date = content == null ? 0 : toLong(content.optString("publishDate"), 0);
		return date != 0 ? date : m.optLong("createdAt");
	}

	private Reply deleteMessage(String id) throws JSONException {
		if (!removeMessage(id)) {
			return new Reply(404, "text/plain", "no such message");
		}
		received.getJSONArray("deleted").put(id);
		return new Reply(200, "text/plain", "");
	}

	private boolean removeMessage(String id) {
		for (int i = 0; i < messages.size(); i++) {
			if (messages.get(i).optString("id").equals(id)) {
				messages.remove(i);
				return true;
			}
		}
		return false;
	}

	/** The service's web page; its "Subscribe" link subscribes the service. */
	private Reply servicePage(String rest, Map<String, String> params) throws JSONException {
		boolean subscribe = rest.endsWith("/subscribe");
		String id = subscribe ? rest.substring(0, rest.length() - "/subscribe".length()) : rest;
		JSONObject service = null;
		for (int i = 0; i < services.length(); i++) {
			if (services.getJSONObject(i).optString("id").equals(id)) {
				service = services.getJSONObject(i);
			}
		}
		if (service == null) {
			return new Reply(404, "text/plain", "no such service");
		}
		String name = service.optString("serviceName");
		if (subscribe) {
			subscribed.add(service.getLong("id"));
			return html(name, "<p>Subscribed to " + name + ".</p>");
		}
		String token = params.containsKey("accessToken") ? params.get("accessToken") : "";
		return html(name, "<p>" + service.optString("description") + "</p><p><a href=\"http://push.example/svc/" + id
				+ "/subscribe?accessToken=" + token + "\">Subscribe</a></p>");
	}

	/** The category list, or only "change": "false" when the caller's ims is the current one. */
	private Reply categoryList(String ims) throws JSONException {
		String current = categories.optString("ims");
		if (ims != null && ims.equals(current)) {
			return json(new JSONObject().put("ims", current).put("change", "false"));
		}
		JSONArray list = categories.optJSONArray("list");
		return json(new JSONObject().put("ims", current).put("change", "true")
				.put("imageUrl", CATALOG + "image.action?id=").put("appListUrl", CATALOG + "appList.action?categoryId=")
				.put("categoryList", list != null ? list : new JSONArray()));
	}

	/** One page of a category's apps, leaving out those in clientidlist (already installed). */
	private Reply appList(Map<String, String> params) throws JSONException {
		String category = params.get("categoryId");
		List<String> installed = new ArrayList<String>();
		if (params.get("clientidlist") != null) {
			for (String id : params.get("clientidlist").split(",")) {
				installed.add(id.trim());
			}
		}
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = 0; i < apps.length(); i++) {
			JSONObject app = apps.getJSONObject(i);
			if (app.optString("categoryId").equals(category) && !installed.contains(app.optString("id"))) {
				found.add(app);
			}
		}
		int pageIndex = Math.max(1, toInt(params.get("pageIndex"), 1));
		JSONArray list = new JSONArray();
		for (int i = (pageIndex - 1) * PAGE_SIZE; i < found.size() && i < pageIndex * PAGE_SIZE; i++) {
			list.put(found.get(i));
		}
		return json(new JSONObject().put("imageUrl", CATALOG + "image.action?id=")
				.put("downloadUrl", CATALOG + "download.action?id=").put("pageIndex", String.valueOf(pageIndex))
				.put("list", list));
	}

	/** Comments of one article, newest first, 20 a page; page 1 is the first. */
	private Reply commentList(String articleId, String page) throws JSONException {
		JSONObject article = articles.get(articleId);
		if (article == null) {
			return json(new JSONObject().put("code", "A00002").put("data", "no such article"));
		}
		List<JSONObject> all = new ArrayList<JSONObject>();
		JSONArray comments = article.getJSONArray("comments");
		for (int i = 0; i < comments.length(); i++) {
			all.add(comments.getJSONObject(i));
		}
		Collections.sort(all, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				int byDate = b.optString("pubDate").compareTo(a.optString("pubDate"));
				return byDate != 0 ? byDate : b.optInt("id") - a.optInt("id");
			}
		});
		JSONArray data = new JSONArray();
		int first = (Math.max(1, toInt(page, 1)) - 1) * PAGE_SIZE;
		for (int i = first; i < all.size() && i < first + PAGE_SIZE; i++) {
			data.put(all.get(i));
		}
		return json(new JSONObject().put("code", "A00006").put("data", data));
	}

	/**
	 * Stores a comment by a known user. Codes: A00006 + nickname stored; A00002 missing parameter or
	 * article; A00007 unknown user or wrong password; A00003 the article takes no comments.
	 */
	private Reply submitComment(String articleId, Map<String, String> params) throws JSONException {
		String content = params.get("content");
		String user = params.get("user");
		JSONObject article = articles.get(articleId);
		if (article == null || content == null || content.trim().length() == 0 || user == null) {
			return json(new JSONObject().put("code", "A00002"));
		}
		JSONObject account = users.get(user);
		if (account == null || !account.optString("password").equals(params.get("password"))) {
			return json(new JSONObject().put("code", "A00007"));
		}
		if (article.optInt("comment", 1) == 0) {
			return json(new JSONObject().put("code", "A00003"));
		}
		int id = nextCommentId++;
		String nickName = account.optString("nickName", user);
		article.getJSONArray("comments").put(new JSONObject().put("id", id).put("content", content)
				.put("nickName", nickName).put("commentId", "c" + id)
				.put("pubDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
		return json(new JSONObject().put("code", "A00006").put("data", nickName));
	}

	private static JSONObject record(Map<String, String> params) throws JSONException {
		JSONObject r = new JSONObject(params);
		r.put("receivedAt", System.currentTimeMillis());
		return r;
	}

	private static Reply json(Object value) {
		return json(value, 200);
	}

	private static Reply json(Object value, int status) {
		return new Reply(status, "application/json; charset=utf-8", value.toString());
	}

	private static Reply html(String title, String body) {
		return new Reply(200, "text/html; charset=utf-8", "<html><head><title>" + title + "</title></head><body><h2>"
				+ title + "</h2>" + body + "</body></html>");
	}

	private static Map<String, String> parseForm(String form) throws IOException {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (form == null || form.length() == 0) {
			return map;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			} catch (IllegalArgumentException e) {
				map.put(key, value);
			}
		}
		return map;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static int toInt(String s, int fallback) {
		return (int) toLong(s, fallback);
	}

	private static long toLong(String s, long fallback) {
		try {
			return Long.parseLong(s.trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	private static final class Reply {
		final int status;
		final String type;
		final byte[] body;

		Reply(int status, String type, String body) {
			this(status, type, body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		}

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}
}
