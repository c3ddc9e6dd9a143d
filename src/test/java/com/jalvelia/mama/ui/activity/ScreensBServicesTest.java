/*
 * Checks the service subscription flow. The Subscription list starts with one entry, and
 * AllServiceActivity lists four services and opens the second one with its "serviceUrl" extra.
 * WebServiceList loads that URL with an access token appended. Following the page's Subscribe link
 * through the WebViewClient, then reporting the page finished, closes the screen. The subscription
 * list that was already open then grows to two entries.
 */
package com.jalvelia.mama.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.jalvelia.mama.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensBServicesTest extends ScreensBBase {

	@Test
	public void allServicesSubscribeAndSubscriptions() throws Exception {
		Subscription subscription = Robolectric.buildActivity(Subscription.class).setup().get();
		ListView subscribed = subscription.findViewById(R.id.subscription_listview);
		waitUntil(() -> subscribed.getAdapter() != null && subscribed.getAdapter().getCount() == 1);

		AllServiceActivity all = Robolectric.buildActivity(AllServiceActivity.class).setup().get();
		waitUntil(() -> all.listView.getAdapter() != null && all.listView.getAdapter().getCount() == 4);
		shadowOf(all.listView).populateItems();
		// Row 1 is the second of the four services; its URL comes from the server's data, as the
		// next assertion shows.
		shadowOf(all.listView).performItemClick(1);
		Intent open = shadowOf(all).getNextStartedActivity();
		assertEquals("http://push.example/svc/12", open.getStringExtra("serviceUrl"));

		WebServiceList page = Robolectric.buildActivity(WebServiceList.class, open).setup().get();
		WebView web = page.findViewById(R.id.service_web_view);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url.startsWith("http://push.example/svc/12?accessToken="));
		// The user follows the page's Subscribe link.
		String link = href(fetch(url));
		// The client is driven by hand in the order a page visit takes: shouldOverrideUrlLoading
		// for the link, then onPageFinished once the link's page has been fetched.
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.shouldOverrideUrlLoading(web, link);
		waitUntil(() -> link.equals(shadowOf(web).getLastLoadedUrl()));
		fetch(link);
		client.onPageFinished(web, link);
		assertTrue(page.isFinishing());
		// The Subscription list built at the start is reused, so this checks that it refreshes
		// itself after the subscribe rather than on a new launch.
		waitUntil(() -> subscribed.getAdapter().getCount() == 2);
	}
}
