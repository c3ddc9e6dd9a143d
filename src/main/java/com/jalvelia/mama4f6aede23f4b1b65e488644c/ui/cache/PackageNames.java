/*
 * Builds a dot-joined list of suffixes from installed packages that share this app's base package
 * name.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;

import java.util.List;

public final class PackageNames {
  /*
   * 生成一个包后缀的列表
   */
  public static String getPackageSuffixes(Context context) {
    // The base is the app's package name with every APP_MASTER_ID occurrence removed. If the app
    // is "a.bM" with master id "M", installed "a.bM" and "a.bX" give "M.X", so the app itself is
    // listed.
    StringBuffer suffixList = new StringBuffer();
    String basePackageName = context.getPackageName();
    String master_id = context.getResources().getString(R.string.APP_MASTER_ID);
    basePackageName = basePackageName.replace(master_id, "");
    PackageManager pm = context.getPackageManager();
    List<PackageInfo> packages = pm.getInstalledPackages(0);
    // At most 50 suffixes are collected, in the order getInstalledPackages returns them.
    int len = 50;
    for (PackageInfo packageInfo : packages) {
      if (packageInfo.packageName.startsWith(basePackageName)) {
        String suffix = packageInfo.packageName.replace(basePackageName, "");
        // A package whose name is exactly the base yields an empty suffix and is skipped without
        // counting toward the cap.
        if (suffix.equals("")) {
          continue;
        }
        suffixList.append(suffix + ".");
        len--;
        if (len == 0) {
          break;
        }
      }
    }
    //去掉最后一个.
    if(suffixList.length()>0){
      // Drops the trailing dot; if no package matched, the result is the empty string.
      suffixList.deleteCharAt(suffixList.length()-1);
    }
    return suffixList.toString();
  }
}
