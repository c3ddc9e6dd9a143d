/*
 * Bridge that the callback page calls from JavaScript. It parses the page body as JSON and acts
 * only when status equals "ok" in any letter case and the accessToken passes
 * AppUtils.isValidString. It then stores the token as the login token, routes to "Main" and
 * finishes the OAuth screen.
 */
package com.jalvelia.mama.ui.activity;

import android.webkit.JavascriptInterface;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.AppConfig;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.intent.IntentRouter;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class OAuthRef {

	private OAuth oauth;

	OAuthRef(OAuth oauth) {
		this.oauth = oauth;
	}

	// Called by the callback page with its body: {"status":"ok","accessToken":"..."}
	@JavascriptInterface
	public void getHTML(String html) {
		try {
			JSONObject json = new JSONObject(html);
			// optString returns an empty string for a missing key, so a body without a token fails
			// the isValidString check rather than throwing.
			String token = json.optString("accessToken");
			if ("ok".equalsIgnoreCase(json.optString("status")) && AppUtils.isValidString(token)) {
				AppConfig.setLoginToken(token);
				IntentRouter.getInstance(oauth.getApplicationContext()).launch("Main");
				oauth.finish();
			}
		} catch (JSONException e) {
		}
	}

}
