/*
 * Shows the About screen: onCreate inflates the about layout, takes the about_version string, puts
 * the installed package's version name in place of each "?" in it, and sets the screen title.
 * getVersionName is a static helper that asks PackageManager for this app's own PackageInfo with
 * no extra flags.
 */
package com.jalvelia.mama.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.jalvelia.mama.R;

/**
 * This class shows the app version.
 */
public class About extends Activity {

  private TextView versionView;
  private TextView titleView;
 
  public static String getVersionName(Context context) {
    // Any exception while looking up the package, such as a missing package, is swallowed, so the
    // caller gets "unknown" instead.
    String versionName = "unknown";
    try {
      String packageName = context.getPackageName();
      PackageManager manager = context.getPackageManager();
      PackageInfo packageInfo = manager.getPackageInfo(packageName, 0);
      versionName = packageInfo.versionName;
    } catch (Exception e) {
      // do nothing.
    }
    return versionName;
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
   
    setContentView(R.layout.about);

    String version = getResources().getString(R.string.about_version);
    version = version.replace("?", getVersionName(getApplicationContext()));
    versionView = (TextView) findViewById(R.id.text_view_version);
    versionView.setText(version);
 
    titleView = (TextView) findViewById(R.id.text_view_title);
    titleView.setText(R.string.title_about);
  }

}
