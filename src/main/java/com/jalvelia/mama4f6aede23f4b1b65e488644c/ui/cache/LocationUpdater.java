/*
 * Receives platform location callbacks. On a fix it builds a LocationInfo, logs it, removes the
 * updates registered for helper.locationListener and posts the info to the static
 * LocationHelper.handler with what LocationHelper.msgWhat and arg1 1. Provider enabled, disabled
 * and status callbacks only log.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.util.Date;

/**
 * 监听GPS更新信息.
 */
final class LocationUpdater implements LocationListener {
  /**
   * Supplies the listener to unregister and is passed into each LocationInfo.
   */
  private LocationHelper helper;

  LocationUpdater(LocationHelper helper) {
    this.helper = helper;
  }

  /**
   * Converts the first fix into a LocationInfo, stops updates for the listener stored on helper,
   * and posts the result to LocationHelper.handler.
   */
  @Override
  public final void onLocationChanged(Location location) {
    LocationInfo info = new LocationInfo(this.helper);
    info.provider = location.getProvider();
    Date date = new Date();
    // Time is the device clock when the callback runs, not location.getTime(); the log line prints
    // both so they can be compared.
    info.time = String.valueOf(date.getTime());
    info.longitude = location.getLongitude();
    info.latitude = location.getLatitude();
    info.altitude = location.getAltitude();
    Log.d("LBSUtil", "time:" + info.time + "/" + location.getTime() + ", provider:"
        + info.provider + ", x:" + info.longitude + ", y:" + info.latitude + ", z:"
        + info.altitude + ", speed:" + location.getSpeed() + ", accuracy:"
        + location.getAccuracy());
    // This makes the listener single-shot only when helper.locationListener is this instance.
    LocationHelper.locationManager.removeUpdates(helper.locationListener);
    Message msg = LocationHelper.handler.obtainMessage(LocationHelper.msgWhat);
    msg.arg1 = 1;
    msg.obj = info;
    LocationHelper.handler.sendMessage(msg);
  }

  @Override
  public final void onProviderDisabled(String provider) {
    Log.i("LBSUtil", "onProviderDisabled. " + provider);
  }

  @Override
  public final void onProviderEnabled(String provider) {
    Log.i("LBSUtil", "onProviderEnabled. " + provider);
  }

  @Override
  public final void onStatusChanged(String provider, int status, Bundle extras) {
    Log.i("LBSUtil", "onStatusChanged. " + provider);
  }
}
