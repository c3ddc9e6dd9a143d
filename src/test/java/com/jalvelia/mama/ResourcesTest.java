/*
 * Opens every activity declared in the manifest through a full Robolectric lifecycle. It collects
 * each failure's stack trace instead of stopping at the first, so one run reports every broken
 * screen. Before opening anything, it stores messages fetched over HTTP through MessageParser and
 * passes the extras the screens read unchecked. For tab activities, it checks that each tab's
 * content intent names an activity declared in the manifest.
 */
package com.jalvelia.mama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TabHost;

import com.jalvelia.mama.ui.activity.ScreensBBase;
import com.jalvelia.mama.ui.activity.TextMessageView;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.net.MessageParser;

import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Every activity of the manifest opens with the app's layouts, strings, drawables and manifest entries (tab children included). */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest extends ScreensBBase {
	@Test
	public void everyActivityOpens() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("global", Context.MODE_PRIVATE).edit().putString("server_ip", "127.0.0.1").commit();
		ActivityInfo[] activities = context.getPackageManager()
				.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
		// The exact count: adding or removing an activity in the manifest means changing this
		// number.
		assertEquals(33, activities.length);
		// read before anything opens: Robolectric adds the activities it starts to its package manager
		Set<String> declared = new HashSet<String>();
		for (ActivityInfo info : activities) {
			declared.add(info.name);
		}
		// CommentList and TextMessageView show a stored message: store the stand-in's messages the way the lists do
		MessageParser.init();
		InputStream in = new URL("http://api.example/msg/api/message/anonymousMessage").openStream();
		MessageParser.parseCount(new String(in.readAllBytes(), "UTF-8"));
		in.close();
		StringBuilder failures = new StringBuilder();
		for (ActivityInfo info : activities) {
			try {
				Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
				// the screens that read extras without a check get what their callers pass
				Intent intent = new Intent(context, type)
						.putExtra("applisturl", "http://catalog.example/service/appList.action?categoryId=1")
						.putExtra("url", "http://push.example/a/1").putExtra("title", "A title")
						.putExtra("messageId", type == TextMessageView.class ? "1005" : "1001").putExtra("serviceId", "11");
				ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
				Activity activity = controller.get();
				// Runs work the activity posted during setup before the tab check and teardown.
				shadowOf(Looper.getMainLooper()).idle();
				if (activity instanceof TabActivity) {
					// on a device LocalActivityManager starts each tab's intent, so every tab child must be declared
					// (Robolectric's TabHost only keeps the tabs)
					List<TabHost.TabSpec> tabs = ReflectionHelpers.getField(shadowOf(((TabActivity) activity).getTabHost()), "tabSpecs");
					for (TabHost.TabSpec tab : tabs) {
						String child = shadowOf(tab).getContentAsIntent().getComponent().getClassName();
						assertTrue(child, declared.contains(child));
					}
				}
				// Ends the lifecycle and lets background work finish before the next activity
				// opens.
				controller.pause().stop().destroy();
				finishBackgroundWork();
			} catch (Throwable e) {
				StringWriter trace = new StringWriter();
				e.printStackTrace(new PrintWriter(trace));
				failures.append(info.name).append(": ").append(trace).append('\n');
			}
		}
		// Comparing with "" makes the failure message show every collected trace.
		assertEquals("", failures.toString());
	}
}
