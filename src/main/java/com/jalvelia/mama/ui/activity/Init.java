/*
 * Start-up screen that prepares the app before the main screen runs. onCreate launches a
 * cache-cleaning thread and an ad-config thread, requests a location fix, animates a status line
 * every 500 ms and records notification extras from the launch intent. It then either posts a
 * delayed start message when service classifications are already stored, or requests the full
 * service list, finishing with a toast if there is no network. InitHandler receives the results,
 * and the static flags initDone and locationOn are updated through handleLocationMessage. The
 * handler is registered under "Init" and, together with the dot timer, released in onDestroy.
 */
package com.jalvelia.mama.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.AppConfig;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.ServiceClassificationDb;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.LbsDb;
import com.jalvelia.mama.core.model.LbsInfo;
import com.jalvelia.mama.net.ApiEndpoint;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.net.RequestSender;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.download.LbsInfoSender;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.HandlerRegistry;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.LocationHelper;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.LocationInfo;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.NetworkUtil;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.util.PushRegistrar;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.UiUtils;

import java.util.Timer;

public class Init extends Activity {

	/**
	 * These flags are static, so they outlive any single Init instance. onCreate resets initDone
	 * and reloads locationOn from settings on each creation.
	 */
	static boolean initDone;
	static boolean locationOn;

	private Timer dotTimer;
	int dotCount = 0;
	TextView statusView;
	
	long startTime;
	
	/**
	 * -1 marks a launch without a "what" extra. putNotifyExtras uses it to decide whether to
	 * forward anything.
	 */
	int what = -1;
	String messageId = "";
	String serviceId = "";
	

	Handler handler = new InitHandler(this);

	/**
	 * Turns location off only when locationOn is set. That flag starts from the LBS setting and is
	 * changed later by case 2 and case 3 location messages.
	 */
	static void stopLocation() {
		if (Init.locationOn) {
			LocationHelper.getInstance().turnOff();
		}
	}

	final void postStartDelayed(long delay) {
		Message msg = new Message();
		// The message is delivered to InitHandler after the given delay. onCreate passes 3000 ms
		// when cached classifications exist.
		msg.what = 1001;
		this.handler.sendMessageDelayed(msg, delay);
	}

	/**
	 * Copies only what and messageId onto the outgoing intent, and only when a notification value
	 * was received at launch.
	 */
	static void putNotifyExtras(Init init, Intent intent) {
		if (init.what != -1) {
			intent.putExtra("what", init.what);
			intent.putExtra("messageId", init.messageId);
		}
	}

	/**
	 * arg1 selects the event: 1 carries a LocationInfo to persist before LbsInfoSender sends,
	 * 2 and 3 clear and set locationOn, 4 marks initDone, and anything else is ignored.
	 */
	static void handleLocationMessage(Init init, Message msg) {
		switch (msg.arg1) {
		case 1: {
			LocationInfo result = (LocationInfo) msg.obj;
			LbsInfo record = new LbsInfo();
			record.provider = result.provider;
			record.time = result.time;
			// LbsInfo stores the coordinates as strings: x longitude, y latitude, z altitude.
			record.y = String.valueOf(result.latitude);
			record.x = String.valueOf(result.longitude);
			record.z = String.valueOf(result.altitude);
			LbsDb.getInstance().save(record);
			LbsInfoSender.getInstance(init).send();
			break;
		}
		case 2:
			Init.locationOn = false;
			break;
		case 3:
			Init.locationOn = true;
			break;
		case 4:
			Init.initDone = true;
			break;
		default:
			break;
		}
	}

	// 提示文字后循环显示0到3个点
	static void updateDots(Init init) {
		// The count cycles from 0 to 3. With dotCount 5, 5 % 4 = 1 gives one dot; at 7 it gives
		// three dots; at 8 the dots start over.
		int count = init.dotCount % 4;
		String dots = "";
		for (int i = 0; i < count; i++) {
			dots = dots + ".";
		}
		init.statusView.setText(init.getString(R.string.downing_serivce_notice) + dots);
		init.dotCount++;
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		this.setContentView(R.layout.init);
		
		new CacheCleanThread(this).start();
		
		Log.d("LBSUtil", "InitLBS().");
		LocationHelper.getInstance(this,handler).requestLocation();
		
		Init.initDone = false;
		Init.locationOn = AppConfig.isLbsEnabledSetting();
		
		this.handler.sendEmptyMessageDelayed(3000,
				10000L);
		new AdConfigThread(this).start();
		
		startTime = System.currentTimeMillis();
		
		statusView = (TextView) findViewById(R.id.text_view_downing_service);
		HandlerRegistry.registerHandler("Init",
				handler);		
		dotTimer = new Timer();		
		dotTimer.scheduleAtFixedRate(new UpdateDotsTask(this), 0, 500);
		
		AppConfig.setPackageName(this.getPackageName());
		AppConfig.setAppId(this.getResources().getString(
				R.string.APP_MASTER_ID).trim());
		
		Intent intent = this.getIntent();
		if(intent != null ){
			what = intent.getIntExtra("what", -1);
			// Absent string extras come back as null, replacing the "" defaults.
			messageId = intent.getStringExtra("messageId");
			serviceId = intent.getStringExtra("serviceId");
		}
		
		Context context = this.getApplicationContext();
		// Push registration starts only when AppConfig reports the app is not yet initialized.
		if(!AppConfig.isInited()){
			PushRegistrar.start(context);
		}
		// If ServiceClassificationDb already has entries, the network fetch is skipped. Otherwise the full
		// service list must be requested, which needs network.
		if(ServiceClassificationDb.getInstance().getCount() > 0)
		{
			postStartDelayed(3000);
		}else
		{
			//首次进入，如果网络没有连接，应该弹出提示并退出应用
			if(NetworkUtil.isNetworkAvailable(Init.this)){
				RequestSender.getInstance().send(ApiEndpoint.ALL_SERVICE, handler);
			}else
			{
				UiUtils.showLongToast(getApplicationContext(), R.string.down_service_network_error);
				finish();
			}		
		}
	}

	@Override
	protected void onDestroy() {
		HandlerRegistry
				.unregisterHandler("Init");
		// Cancelling the timer stops further dot updates once the activity is being destroyed.
		this.dotTimer.cancel();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// Back is consumed and ignored, so the start-up screen cannot be left with it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
