/*
 * Application subclass that, on creation, stores a static context, initializes file logging and
 * starts a Flurry session. As an uncaught-exception handler, it schedules Main to be relaunched
 * shortly after the process exits.
 */
package com.jalvelia.mama.ui.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.flurry.android.FlurryAgent;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.util.FileLogger;
import com.aldelio.pns.Application;

public class MakerApplication extends Application implements Thread.UncaughtExceptionHandler {

	private static Context appContext;
	private String className = this.getClass().getName();
	private Intent restartIntent = null;
	private PendingIntent restartPending = null;

	@Override
	public void onCreate() {
		MakerApplication.appContext = this;
		FileLogger.initLog();
		FlurryAgent.a();
		FlurryAgent.onStartSession(this.getApplicationContext(),this.getString(R.string.flurry_id));
		super.onCreate();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		
		restartIntent = new Intent(this, Main.class);
		// The pending intent uses request code 0 and no flags, and is built from the static
		// context set in onCreate.
		restartPending = PendingIntent.getActivity(appContext.getApplicationContext(), 0,
				restartIntent, 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// The RTC alarm fires 300 ms from now without waking the device. Exit status 2 then ends
		// the process, leaving the alarm to perform the restart.
		alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 300, restartPending);
		System.exit(2);
	}

}
