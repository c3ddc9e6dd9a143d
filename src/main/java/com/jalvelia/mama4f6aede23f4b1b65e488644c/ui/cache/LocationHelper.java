/*
 * Keeps one LocationHelper instance that requests location updates and reports turning on and off
 * to a single handler. getInstance(context, handler) must run first. It stores the handler,
 * message code and LocationManager in static fields, and creates the instance only when the
 * location service exists. Later calls ignore any new arguments. turnOn and turnOff post message
 * 3001 with arg1 set to 3 or 2, and turnOff also removes the listener.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache;

import android.content.Context;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class LocationHelper
{
	private static LocationHelper instance;

	static Handler handler;

	static LocationManager locationManager;

	static int msgWhat;

	public static LocationHelper getInstance(Context context, Handler handler)
	{
		Log.d("LBSUtil", "getInstance(context, handler, msgWhat).");
		if (instance == null)
		{
			LocationHelper.handler = handler;
			msgWhat = 3001;
			locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			if (locationManager != null)
			{
				instance = new LocationHelper();
			}
			else
			{
				Log.d("LBSUtil", "getInstance(context, handler, msgWhat) = null");
			}
		}
		return instance;
	}

	public static LocationHelper getInstance()
	{
		Log.d("LBSUtil", "getInstance().");
		return instance;
	}

	public static void turnOn()
	{
		Log.d("LBSUtil", "TurnOn().");
		Message message = handler.obtainMessage(msgWhat);
		message.arg1 = 3;
		handler.sendMessage(message);
	}

	final LocationListener locationListener = new LocationUpdater(this);

	public final void requestLocation()
	{
		Criteria criteria = new Criteria();
		// Only enabled providers are considered, and with none no updates are requested.
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		String provider = locationManager.getBestProvider(criteria, true);
		if (provider != null)
		{
			Log.d("LBSUtil", "RequestLocation().");
			// A minimum time of 0 ms and a minimum distance of 0 m request updates as often as the
			// provider delivers them. All updates go to the single LocationUpdater listener.
			locationManager.requestLocationUpdates(provider, 0L, 0.0F, this.locationListener);
			return;
		}
		Log.d("LBSUtil", "RequestLocation() failed. provider = null.");
	}

	public final void turnOff()
	{
		Log.d("LBSUtil", "TurnOff().");
		locationManager.removeUpdates(this.locationListener);
		Message message = handler.obtainMessage(msgWhat);
		message.arg1 = 2;
		handler.sendMessage(message);
	}
}
