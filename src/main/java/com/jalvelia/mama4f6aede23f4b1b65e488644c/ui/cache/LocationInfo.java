/*
 * Holds one position fix, filled field by field by LocationUpdater; time is the device clock in
 * milliseconds, as text.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache;

/**
 * 用于根据最新的GPS信息记录位置信息.
 * 
 */
public final class LocationInfo {
  private LocationHelper helper;

  public String provider;

  public String time;

  public double longitude;

  public double latitude;

  public double altitude;

  public LocationInfo(LocationHelper helper) {
    this.helper = helper;
  }
}
