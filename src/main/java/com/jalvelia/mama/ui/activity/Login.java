/*
 * Login screen with two third-party buttons wired to QqLoginClickListener and
 * SinaLoginClickListener, while LoginHandler receives results. When started with an "anonymous"
 * extra set to true, it first sends an anonymous registration request and starts push
 * registration. The handler is published under "Login" in HandlerRegistry until onDestroy removes
 * it.
 */
package com.jalvelia.mama.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama.net.ApiEndpoint;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.net.RequestSender;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.AppConfig;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.HandlerRegistry;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.util.PushRegistrar;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends Activity {
	
	private Handler handler;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		this.setContentView(R.layout.login);
		
		this.handler = new LoginHandler(this);
		
		Intent argIntent = this.getIntent();
		// A missing intent or a missing extra both mean a normal, non-anonymous login.
		boolean anonymous = argIntent != null ? 
				argIntent.getBooleanExtra("anonymous", false) : false;
		if (anonymous) {
			JSONObject params = new JSONObject();
			try {
				params.put("username", AppConfig.getUserName());
				// A fresh random UUID is generated on every anonymous start, so each request
				// reports a different device_number. If either put fails, the request is still
				// sent with whatever params were filled.
				params.put("device_number", UUID.randomUUID());
			} catch (JSONException e) {
				// 参数出错
			}
			RequestSender.getInstance().sendWithParams(ApiEndpoint.ANONYMOUS_REGIST, params, handler, 1);
			PushRegistrar.start(getApplicationContext());
		}
		HandlerRegistry.registerHandler("Login", this.handler);
		
		Button qqButton = (Button) this.findViewById(R.id.qq_login);
		qqButton.setOnClickListener(new QqLoginClickListener(this));
		
		Button sinaButton = (Button) this.findViewById(R.id.sina_login);
		sinaButton.setOnClickListener(new SinaLoginClickListener(this));
	}

	@Override
	protected void onDestroy() {
		HandlerRegistry.unregisterHandler(
				"Login");
		super.onDestroy();
	}
}
