package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldelio.pns.PreferenceUtil;
import com.jalvelia.mama.ui.activity.BlogList;
import com.jalvelia.mama.ui.activity.Init;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.MessageDb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not a test: runs the app in Robolectric against the stand-ins, as a person would use it.
 * mvn -q test -Dtest=StartApp -Dstubs.data=stubs/sample-data.json
 * It plays the host's part only: starts the activities and services the app asks for, delivers its
 * broadcasts, idles the loopers and moves the clock on, and prints and photographs each screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {com.aldelio.pns.ShadowLocalServerSocket.class})
public class StartApp {
	private static final String APP_ID = "4f6aede23f4b1b65e488644c";
	// Wall-clock limit for each runUntil: after 90000 ms it prints the current screen and fails.
	private static final long WAIT_MS = 90000;

	private PushStandIn push;
	private HttpStandIn http;
	private Application app;
	private ShadowApplication host;
	// Back stack with the bottom entry first; only the last entry is resumed.
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	// Identity map so activities match as objects; the value is {caller activity,
	// IntentForResult}.
	private final Map<Activity, Object[]> forResult = new IdentityHashMap<Activity, Object[]>();
	// Running services by class name, so starting a service again reuses its controller and only
	// calls onStartCommand.
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();
	// Rises by one for every onStartCommand; the first start gets 1.
	private int startId;
	// Numbers the PNG files and is reported at the end.
	private int screenNo;
	// Last activity passed to show, so a screen is printed once until another becomes top.
	private Activity lastShown;
	// Compared by reference, so a toast is logged once while it stays the latest.
	private CharSequence lastToast;

	@Test
	public void start() throws Exception {
		// The data file comes from the stubs.data property, with the sample file as the default.
		String data = System.getProperty("stubs.data", "stubs/sample-data.json");
		push = PushStandIn.start(5757);
		http = HttpStandIn.start(data);
		http.useAsProxy();
		say("stand-ins up: HTTP proxy 127.0.0.1:" + http.getPort() + ", push 127.0.0.1:5757, data " + data);

		// Robolectric has created the Application from the manifest, as Android does at process start.
		app = RuntimeEnvironment.getApplication();
		host = shadowOf(app);
		say("application: " + app.getClass().getName());
		PreferenceUtil.setServerIp("127.0.0.1");
		// External storage is mounted so the app's file downloads are not refused.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(app, Init.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		launchActivity(launch);

		// 1. the first screen: the sample data's services
		runUntil("a screen listing services", () -> top() != null && !(top() instanceof Init) && rows(top()) > 0);
		showIfNew();

		// 2. the app registers with the push stand-in and gets a clientId
		runUntil("a clientId from the push stand-in", () -> push.clientIdOf(APP_ID) != null);
		say("registered: clientId " + push.clientIdOf(APP_ID) + " for appId " + APP_ID);
		// 3000 virtual ms, which is 12 steps of 250 ms, so the app can act on its new clientId.
		runFor(3000);

		// with several services, open the first one's message list, as a tap on its row does
		ListView list = findList(top().getWindow().getDecorView());
		// Row 0 is tapped only when the top is BlogList with rows; otherwise stage 3 runs on
		// whatever screen is on top.
		if (top() instanceof BlogList && list != null && list.getCount() > 0) {
			say("tap row 0 of " + top().getClass().getSimpleName());
			// performItemClick calls the list's item-click listener with row 0's view, position
			// and id, the same path a tap takes.
			list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
			runFor(3000);
			showIfNew();
		}

		// 3. a message pushed through the admin path arrives, is stored and shows in the list
		String serviceId = top().getIntent().getStringExtra("serviceId");
		JSONObject message = new JSONObject().put("id", 1099).put("title", "Pushed through the admin path")
				.put("from", "http://push.example/blog/5011").put("app", APP_ID).put("contentType", 8)
				.put("content", new JSONObject().put("from", "http://push.example/blog/5011").put("messageId", "5011")
						.put("publishDate", String.valueOf(System.currentTimeMillis())).put("comment", 1))
				.put("createdAt", System.currentTimeMillis()).put("to", "")
				.put("serviceId", serviceId != null ? serviceId : "11").put("summary", "Sent by the start");
		// The reply is logged as status code, a space, then the body.
		say("admin push of message 1099 -> " + standIn("POST", "/admin/push?appId=" + APP_ID, message.toString()));
		// The message is first waited for in MessageDb, then in the texts of the top screen.
		runUntil("message 1099 stored", () -> stored("1099"));
		say("message 1099 stored in the app's database");
		runUntil("message 1099 in the list", () -> screenText(top()).contains("Pushed through the admin path"));
		show(top());
		say("what the HTTP stand-in recorded: " + standIn("GET", "/admin/store", null));
		say("done: " + screenNo + " screens under target/screens/");
	}

	@After
	public void stopStandIns() {
		// Either one is null when start failed before creating it.
		if (http != null) {
			http.stop();
		}
		if (push != null) {
			push.stop();
		}
	}

	// Like Callable<Boolean>, but usable with lambdas that throw checked exceptions.
	private interface Condition {
		boolean met() throws Exception;
	}

	/** Plays the host until the condition holds: starts what the app asks for, idles, moves the clock. */
	private void runUntil(String what, Condition condition) throws Exception {
		// The deadline is in wall-clock time while each step moves virtual time, so a slow machine
		// gets fewer steps before failing.
		long end = System.currentTimeMillis() + WAIT_MS;
		while (!condition.met()) {
			if (System.currentTimeMillis() > end) {
				// The screen is captured before failing, which shows where the run stopped.
				show(top());
				throw new AssertionError("not reached within " + WAIT_MS / 1000 + " s: " + what);
			}
			step();
		}
	}

	private void runFor(long virtualMs) throws Exception {
		// Steps in 250 ms slices, so 3000 gives 12 steps; a step idles more when a new screen
		// appears.
		for (long t = 0; t < virtualMs; t += 250) {
			step();
		}
	}

	private void step() throws Exception {
		// Virtual time first so posted work and timers run, then a short real sleep that lets
		// background threads progress.
		idle(250);
		Thread.sleep(30);
		Intent intent;
		// Drains every start and stop the app queued since the last step.
		while ((intent = host.getNextStartedService()) != null) {
			startService(intent);
		}
		while ((intent = host.getNextStoppedService()) != null) {
			stopService(intent);
		}
		// Iterates over a copy because services that stopped themselves are removed from the map
		// inside the loop; IntentService instances are left in place.
		for (ServiceController<? extends Service> s : new ArrayList<ServiceController<? extends Service>>(services.values())) {
			if (!(s.get() instanceof IntentService) && shadowOf(s.get()).isStoppedBySelf()) {
				say("service stopped itself: " + s.get().getClass().getSimpleName());
				services.remove(s.get().getClass().getName());
				s.destroy();
			}
		}
		while ((intent = host.getNextStartedActivity()) != null) {
			launchActivity(intent);
		}
		finishActivities();
		CharSequence toast = ShadowToast.getTextOfLatestToast();
		if (toast != null && toast != lastToast) {
			lastToast = toast;
			say("toast: " + toast);
		}
		Activity top = top();
		// A new top gets 500 ms more idling and is captured only if it is still on top, so a
		// screen that finishes or moves on at once is skipped.
		if (top != null && top != lastShown) {
			idle(500);
			if (top == top()) {
				show(top);
			}
		}
	}

	/**
	 * Runs the main looper for that much clock time. Robolectric hands an ordered broadcast sent from a
	 * background thread its PendingResult at once, so a plain broadcast to the same receiver delivered
	 * meanwhile can finish it first; the receiver has run by then, only the second finish fails.
	 */
	private void idle(long ms) {
		try {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		} catch (IllegalStateException e) {
			// Only that message is swallowed; any other state error still fails the run.
			if (!"Broadcast already finished".equals(e.getMessage())) {
				throw e;
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void launchActivity(Intent intent) throws Exception {
		// Implicit intents are resolved through the package manager; those that resolve outside
		// this app are logged and not started.
		ComponentName component = intent.getComponent();
		if (component == null) {
			ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
			if (info == null || !info.activityInfo.packageName.equals(app.getPackageName())) {
				say("left to the system (no such screen in this app): " + intent);
				return;
			}
			component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
		}
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
		Activity caller = top();
		// The caller's pending request is peeked and consumed only when its intent matches this
		// one by filterEquals; otherwise this is a plain start.
		ShadowActivity.IntentForResult request = caller == null ? null : shadowOf(caller).peekNextStartedActivityForResult();
		if (request != null && request.intent.filterEquals(intent)) {
			shadowOf(caller).getNextStartedActivityForResult();
		} else {
			request = null;
		}
		if (caller != null) {
			// The old top is paused and stopped, as when a new activity covers it.
			stack.get(stack.size() - 1).pause().stop();
		}
		say("start activity " + type.getSimpleName() + " " + extras(intent));
		// setup runs create, start, postCreate, resume and visible.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		stack.add(controller);
		show(controller.get());
		// A negative requestCode means no result is wanted, as with startActivityForResult.
		if (request != null && request.requestCode >= 0) {
			forResult.put(controller.get(), new Object[] {caller, request});
		}
	}

	/** Destroys finished activities and brings back the one below, with the result it asked for. */
	private void finishActivities() {
		// Walks from the top down so removing entry i does not shift entries not yet visited.
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = stack.get(i);
			if (!c.get().isFinishing()) {
				continue;
			}
			// Taken before removal: the one below is resumed only when the finished activity was
			// on top.
			boolean wasTop = i == stack.size() - 1;
			stack.remove(i);
			say("finished: " + c.get().getClass().getSimpleName());
			Object[] request = forResult.remove(c.get());
			c.pause().stop().destroy();
			if (request != null) {
				ShadowActivity.IntentForResult r = (ShadowActivity.IntentForResult) request[1];
				// The finished activity's result code and intent go to the caller through
				// receiveResult with the original request intent.
				shadowOf((Activity) request[0]).receiveResult(r.intent, shadowOf(c.get()).getResultCode(),
						shadowOf(c.get()).getResultIntent());
			}
			if (wasTop && !stack.isEmpty()) {
				// restart then resume brings the stopped activity back to the foreground.
				stack.get(stack.size() - 1).restart().resume();
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void startService(Intent intent) throws Exception {
		ComponentName component = intent.getComponent();
		if (component == null) {
			// Implicit service intents, such as the push REGISTER action, are resolved through the
			// package manager.
			ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
			if (info == null) {
				say("no service for " + intent);
				return;
			}
			component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
		}
		// A service already created is reused, so create runs once per class.
		ServiceController<? extends Service> controller = services.get(component.getClassName());
		if (controller == null) {
			Class<? extends Service> type = (Class<? extends Service>) Class.forName(component.getClassName());
			controller = Robolectric.buildService(type, intent).create();
			services.put(component.getClassName(), controller);
		}
		say("start service " + component.getShortClassName() + " " + (intent.getAction() != null ? intent.getAction() : ""));
		// withIntent sets the intent handed to onStartCommand; startId rises by one per start.
		controller.withIntent(intent).startCommand(0, ++startId);
	}

	private void stopService(Intent intent) {
		ComponentName component = intent.getComponent();
		// Stop intents without a component are ignored, because services are keyed by class name.
		ServiceController<? extends Service> controller = component == null ? null : services.remove(component.getClassName());
		if (controller != null) {
			say("stop service " + component.getShortClassName());
			controller.destroy();
		}
	}

	private Activity top() {
		// Null before the first launch or after every activity has finished.
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	private static String extras(Intent intent) {
		StringBuilder out = new StringBuilder();
		if (intent.getExtras() != null) {
			for (String key : intent.getExtras().keySet()) {
				out.append(out.length() == 0 ? "" : ", ").append(key).append('=').append(intent.getExtras().get(key));
			}
		}
		// Gives text like {a=1, b=2}, or an empty string when there are no extras.
		return out.length() == 0 ? "" : "{" + out + "}";
	}

	private boolean stored(String id) {
		Cursor c = MessageDb.getInstance().getMessageById(id);
		try {
			// Closed in finally so polling on every step does not leak cursors.
			return c != null && c.getCount() > 0;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/** A request to the HTTP stand-in's admin paths (host standin.local), through it as the proxy. */
	private String standIn(String method, String path, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://standin.local" + path)
				.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", http.getPort())));
		c.setRequestMethod(method);
		if (body != null) {
			c.setDoOutput(true);
			OutputStream out = c.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
		}
		// Codes of 400 and up carry their body on the error stream; the reply reads like "200
		// {...}".
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		String reply = c.getResponseCode() + " " + new String(in.readAllBytes(), "UTF-8");
		c.disconnect();
		return reply;
	}

	private void showIfNew() throws Exception {
		if (top() != lastShown) {
			show(top());
		}
	}

	/** Prints the screen (activity, title, visible texts, list rows) and saves its picture. */
	private void show(Activity activity) throws Exception {
		if (activity == null) {
			say("no screen");
			return;
		}
		lastShown = activity;
		screenNo++;
		StringBuilder out = new StringBuilder();
		out.append("== screen ").append(screenNo).append(": ").append(activity.getClass().getName())
				.append("  title \"").append(activity.getTitle()).append("\"\n");
		texts(activity.getWindow().getDecorView(), out);
		View root = activity.getWindow().getDecorView();
		// A screen not yet laid out has zero size, which createBitmap rejects, so it is first
		// measured and laid out at the display size.
		if (root.getWidth() == 0 || root.getHeight() == 0) {
			int w = app.getResources().getDisplayMetrics().widthPixels;
			int h = app.getResources().getDisplayMetrics().heightPixels;
			root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, w, h);
		}
		File dir = new File("target/screens");
		dir.mkdirs();
		// The name is a two-digit screen number plus the class, such as 03-BlogList.png, so the
		// files sort in the order shown.
		File file = new File(dir, String.format("%02d-%s.png", screenNo, activity.getClass().getSimpleName()));
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream png = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		png.close();
		out.append("   picture: ").append(file.getPath());
		say(out.toString());
	}

	private String screenText(Activity activity) {
		StringBuilder out = new StringBuilder();
		if (activity != null) {
			texts(activity.getWindow().getDecorView(), out);
		}
		return out.toString();
	}

	private static int rows(Activity activity) {
		ListView list = findList(activity.getWindow().getDecorView());
		// Header and footer views are subtracted so only data rows count; a list holding just an
		// ad header gives 0.
		return list == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static ListView findList(View view) {
		// Hidden subtrees are skipped; the first visible ListView in depth-first order is
		// returned.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				ListView found = findList(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void texts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// A list's contents come from its adapter, capped at 30 rows, and its child views are not
		// walked.
		if (view instanceof AbsListView) {
			AbsListView list = (AbsListView) view;
			Adapter adapter = list.getAdapter();
			int count = adapter == null ? 0 : adapter.getCount();
			out.append("   list: ").append(count).append(" rows\n");
			for (int i = 0; i < count && i < 30; i++) {
				StringBuilder row = new StringBuilder();
				rowTexts(adapter.getView(i, null, list), row);
				out.append("     [").append(i).append("] ").append(row).append('\n');
			}
			return;
		}
		if (view instanceof WebView) {
			out.append("   web page: ").append(((WebView) view).getUrl()).append('\n');
		} else if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				// EditText and Button extend TextView, so they are tested first to label them.
				String kind = view instanceof EditText ? "input" : view instanceof Button ? "button" : "text";
				out.append("   ").append(kind).append(": ").append(text.toString().trim().replace('\n', ' ')).append('\n');
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts(group.getChildAt(i), out);
			}
		}
	}

	private static void rowTexts(View view, StringBuilder row) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				// A row's texts are joined on one line with " | ", with newlines turned into
				// spaces.
				row.append(row.length() > 0 ? " | " : "").append(text.toString().trim().replace('\n', ' '));
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				rowTexts(((ViewGroup) view).getChildAt(i), row);
			}
		}
	}

	private static void say(String line) {
		// The [start] prefix picks out the run's lines among the test output.
		System.out.println("[start] " + line);
	}
}
