/*
 * Tests the sign-in screens Login and OAuth against the server reached through the proxy.
 * Anonymous login must register a token the server stores, and a registration broadcast must make
 * Login open Main. The OAuth test drives the WebView clients by hand: progress, a link override,
 * the page-finished hook and the "Methods" javascript interface receiving the page body. Only a
 * body carrying the token finishes OAuth and opens Main, and pages other than the callback get no
 * "Methods" object.
 */
package com.jalvelia.mama.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvelia.mama.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.AppConfig;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.receiver.JalveliaReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensBLoginTest extends ScreensBBase {

	/**
	 * The QQ sign-in URL: the Login button must send it as LoginUrl, and the OAuth tests load it.
	 */
	private static final String QQ = "http://push.example/msg/api/oauth?consumerName=QQ";

	@Test
	public void anonymousLoginRegistersAndOpensMain() throws Exception {
		Login login = Robolectric.buildActivity(Login.class, new Intent().putExtra("anonymous", true)).setup().get();
		waitUntil(login::isFinishing);
		// The token stored by the anonymous login must appear in the server's admin store.
		assertTrue(fetch("http://standin.local/admin/store").contains(AppConfig.getLoginToken()));
		assertEquals(Main.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void registrationResultOpensMainAndQqOpensOAuth() throws Exception {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.qq_login).performClick();
		assertEquals(QQ, started().getStringExtra("LoginUrl"));

		Intent registered = new Intent(login.getPackageName() + ".JALVELIA_REGISTRATION")
				.putExtra("clientId", "0123456789abcdef0123456789abcdef");
		// The receiver is called directly with the REGISTRATION action for this package. After the
		// looper idles, Login must finish and start Main.
		new JalveliaReceiver().onReceive(RuntimeEnvironment.getApplication(), registered);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(login.isFinishing());
		assertEquals(Main.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void oauthSignInStoresTokenAndOpensMain() throws Exception {
		OAuth auth = Robolectric.buildActivity(OAuth.class, new Intent().putExtra("LoginUrl", QQ)).setup().get();
		WebView web = auth.findViewById(R.id.login_web_view);
		waitUntil(() -> QQ.equals(shadowOf(web).getLastLoadedUrl()));
		// The dialog is shown by hand so the test can check that progress 100 hides it.
		auth.progressDialog.show();
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(auth.progressDialog.isShowing());

		// The user follows the sign-in link; the callback page hands its body to the app.
		String callback = href(fetch(QQ));
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.shouldOverrideUrlLoading(web, callback);
		waitUntil(() -> callback.equals(shadowOf(web).getLastLoadedUrl()));
		// The regex removes everything up to <body> and from </body> on, leaving the body text the
		// page would hand to the app.
		String body = fetch(callback).replaceAll("(?s).*<body>|</body>.*", "");
		client.onPageFinished(web, callback);
		// When the callback page finishes, the client loads a javascript: URL that passes the page
		// to Methods.getHTML.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:window.Methods.getHTML("));
		OAuthRef methods = (OAuthRef) shadowOf(web).getJavascriptInterface("Methods");
		// A body without the token leaves OAuth open; the callback's own body stores the token and
		// opens Main.
		methods.getHTML("<p>Access denied</p>");
		assertFalse(auth.isFinishing());
		methods.getHTML(body);
		assertTrue(auth.isFinishing());
		assertTrue(body.contains(AppConfig.getLoginToken()));
		assertEquals(Main.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void pagesLinkedFromSignInGetNoAppObject() throws Exception {
		OAuth auth = Robolectric.buildActivity(OAuth.class, new Intent().putExtra("LoginUrl", QQ)).setup().get();
		WebView web = auth.findViewById(R.id.login_web_view);
		String other = "http://push.example/svc/11";
		// A link to a page other than the callback still loads, but without the "Methods"
		// interface registered.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, other);
		waitUntil(() -> other.equals(shadowOf(web).getLastLoadedUrl()));
		assertNull(shadowOf(web).getJavascriptInterface("Methods"));
	}
}
