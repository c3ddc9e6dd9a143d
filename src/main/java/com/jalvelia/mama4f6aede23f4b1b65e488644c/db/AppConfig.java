/*
 * Keeps the app's settings in one private SharedPreferences file and exposes typed getters and
 * setters over fixed keys. The file is opened when the class is first loaded. Ad settings use a
 * key prefix plus a slot index, share accounts use a prefix plus the site code, and every setter
 * commits synchronously. Several string setters turn null into an empty string before storing.
 * Getters supply defaults for absent keys, some of them the literal text "null". Version and name
 * are read straight from the application context.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.jalvelia.mama.core.model.ShareAccount;
import com.aldelio.pns.Application;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.util.AppUtils;

public final class AppConfig
{
    /**
     * Opened once by the static block and shared by every method.
     */
    private static SharedPreferences prefs;
    
    static
    {
        // Runs on first use of the class, so Application.context must already be set; otherwise
        // class initialisation fails and every later use of AppConfig fails with it.
        prefs = Application.context.getSharedPreferences("Jalvelia_Client", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences()
    {
        return prefs;
    }

    public static void setAdShowTime(int index, int showTime)
    {
    	// The key is the prefix with the index appended, so slot 2 uses config_bbt_ad_show_time2.
    	// commit writes synchronously, and its boolean result is ignored here and in the other
    	// setters.
    	prefs.edit().putInt("config_bbt_ad_show_time" + index, showTime).commit();
    }
    
    //设置跳转的url
    public static void setAdClickUrl(int index, String clickUrl)
    {
        // Null becomes an empty string, matching the empty default that getAdClickUrl returns for
        // an unset slot.
        if(clickUrl == null)
        {
            clickUrl = "";
        }
        prefs.edit().putString("config_bbt_ad_click_url" + index, clickUrl).commit();
    }

    
    //设置广告照片logUrl
    public static void setAdPicUrl(int index, String picUrl)
    {

        String url;
        if(picUrl == null)
        {
            url = "";
        } 
        else
        {
            url = picUrl;
        }
        
        prefs.edit().putString("config_bbt_ad_pic_url" + index, url).commit();
    }

    //检查是否需要显示广告
    public static boolean isAdEnabled(int index)
    {
        // A slot that was never set reads as disabled.
        return prefs.getBoolean("config_bbt_ad_enable" + index, false);
    }

    //设置显示
    public static void setAdEnabled(int index, boolean enabled)
    {
    	prefs.edit().putBoolean("config_bbt_ad_enable" + index, enabled).commit();
    }
    
    //返回广告的显示时间值
    public static int getAdShowTime(int index)
    {
        // A slot that was never set reads as 0.
        return prefs.getInt("config_bbt_ad_show_time" + index, 0);
    }

    //广告点击跳转的url
    public static String getAdClickUrl(int index)
    {
        return prefs.getString("config_bbt_ad_click_url" + index, "");
    }

    //获取广告图片url
    public static String getAdPicUrl(int index)
    {
        return prefs.getString("config_bbt_ad_pic_url" + index, "");
    }
    
    
    //保存文章字体
    public static void setBlogFontSize(String fontSize)
    {
		prefs.edit().putString("blog_font_size", fontSize).commit();
    	        
    }
    
    //返回文章字体
    public static String getBlogFontSize()
    {
        // The font size is kept as text and reads "0" when it was never set.
        return prefs.getString("blog_font_size", "0");
    }
    
    

    
    
    public static void setAdGlobalEnabled(boolean enabled)
    {
    	prefs.edit().putBoolean("config_ad_enable", enabled).commit();
    }

    public static boolean isAdGlobalEnabled()
    {
        // The global ad switch reads as off until setAdGlobalEnabled stores a value.
        return prefs.getBoolean("config_ad_enable", false);
    }

    
    public static void setLbsConfigEnabled(boolean enabled)
    {
    	// Writes config_lbs_enable, a different key from the lbs_enable_setting flag used by the
    	// two methods below.
    	prefs.edit().putBoolean("config_lbs_enable", enabled).commit();
    }
    
    public static void setLbsEnabledSetting(boolean flag)
    {
    	prefs.edit().putBoolean("lbs_enable_setting", flag).commit();
    }

    public static boolean isLbsEnabledSetting()
    {
        // Reads true until setLbsEnabledSetting stores false.
        return prefs.getBoolean("lbs_enable_setting", true);
    }

    public static void setAppId(String appId)
    {
    	prefs.edit().putString("app_id", appId).commit();
    }

   //获取appID
    public static String getAppId()
    {
        return prefs.getString("app_id", "");
    }

    
    //获取软件包的名字
    public static String getPackageName()
    {
        return prefs.getString("package_name", "");
    }

    
    //设置软件包的名字
    public static void setPackageName(String packageName)
    {
    	prefs.edit().putString("package_name", packageName).commit();
    }

 
    
    
    public static boolean isInited()
    {
        // Stays false until markInited runs; AnonymousBindTask calls markInited after a successful
        // bind.
        return prefs.getBoolean("inited", false);
    }
    
    public static void markInited()
    {
    	prefs.edit().putBoolean("inited", true).commit();
    }

    public static String getImei()
    {
        // Returns the text "null", not a null reference, when the key is absent; the bind tasks
        // send this value as device_number.
        return prefs.getString("imei", "null");
    }
  
    public static void setClientId(String clientId)
    {
    	prefs.edit().putString("client_id", clientId).commit();
    }

    public static String getClientId()
    {
        // Same "null" text default as getImei; the bind tasks send this value as device_token.
        return prefs.getString("client_id", "null");
    }
    
    
    
    public static void clearClientId()
    {
    	// After removal, getClientId falls back to the text "null" again.
    	prefs.edit().remove("client_id").commit();
    }

    
    /**
     * 获取appId：clientID
     */
    public static String getAppAndClientId()
    {
        // Joins the two values with " : ", so app id abc and client id 42 give "abc : 42".
        return getAppId() + " : " + getClientId();
    }  
     
   
    /**
     * This setter and the next three store null as an empty string; of their keys, only the cookie
     * has a getter in this class.
     */
    public static void setConfigId(String id)
    {
        String s;
        if(id == null)
        {
            s = "";
        } 
        else
        {
        	s = id;
        }
        prefs.edit().putString("config_id", s).commit();
    }

    
    public static void setConfigCookie(String cookie)
    {
        String s;
        if(cookie == null)
        {
            s = "";
        }
        else
        {
            s = cookie;
        }
        prefs.edit().putString("config_cookie", s).commit();
    }

    
    public static String getConfigCookie()
    {
        return prefs.getString("config_cookie", "");
    }
    
    public static void setConfigDateCreated(String dateCreated)
    {
        String s;
        if(dateCreated == null)
        {
            s = "";
        } 
        else
        {
            s = dateCreated;
        }
        prefs.edit().putString("config_date_created", s).commit();
    } 
    
    
    public static void setConfigCondition(String condition)
    {
        String s;
        if(condition == null)
        {
            s = "";
        } 
        else
        {
            s = condition;
        }
        prefs.edit().putString("config_condition", s).commit();
    }
    
    public static ShareAccount loadWeiboAccount(String siteCode)
    {
        ShareAccount account = new ShareAccount(siteCode);
        // Each site code gets its own username and password keys, and missing values load as empty
        // strings.
        account.username = prefs.getString("weibo_username_" + account.siteCode, "");
        account.password = prefs.getString("weibo_password_" + account.siteCode, "");
        return account;
    }

    public static void saveWeiboAccount(ShareAccount account)
    {
    	// Username and password are written by two separate edits, each with its own commit.
    	prefs.edit().putString("weibo_username_" + account.siteCode, account.username).commit();
    	prefs.edit().putString("weibo_password_" + account.siteCode, account.password).commit();
    }
    
    
    public static void setRecommendCategoryListTime(String timestamp)
    {
		prefs.edit().putString("recommend_category_list_time", timestamp).commit();
    }

    
    //获取推荐分类列表的时间
    public static String getRecommendCategoryListTime()
    {
        return prefs.getString("recommend_category_list_time", "");   
    }
    
    
    
    //设置推荐分类列表的变更标记
    public static void setRecommendCategoryListChanged(String value)
    {
    	prefs.edit().putString("recommend_category_list_changed", value).commit();
    }
    
    public static String getRecommendCategoryListChanged()
    {
        return prefs.getString("recommend_category_list_changed", "");
    }
    
    
    
    //保存用户token
    public static void setLoginToken(String token)
    {
    	prefs.edit().putString("login_token", token).commit();
    }
    
    public static String getLoginToken()
    {
        // An absent token comes back as the text "null", and that is the value isLoggedIn passes
        // to AppUtils.isValidString.
        return prefs.getString("login_token", "null");
    }

    public static boolean isLoggedIn()
    {
        return AppUtils.isValidString(getLoginToken());
    }

    public static String getUserName()
    {
        return prefs.getString("user_name", "");
    }

    public static boolean getLoadingFlag()
    {
        // The match ignores case, so a stored "TRUE" or "true" gives true and any other value
        // gives false.
        return "true".equalsIgnoreCase(getRecommendCategoryListChanged());
    }

    public static String getAppVersion()
    {
        try
        {
            // Reads versionName from the installed package info; a NameNotFoundException returns
            // an empty string.
            return Application.context.getPackageManager().getPackageInfo(Application.context.getPackageName(), 0).versionName;
        }
        catch(PackageManager.NameNotFoundException e)
        {
            return "";
        }
    }

    public static String getAppName()
    {
        // loadLabel resolves the application label through the package manager.
        return Application.context.getApplicationInfo().loadLabel(Application.context.getPackageManager()).toString();
    }



}
