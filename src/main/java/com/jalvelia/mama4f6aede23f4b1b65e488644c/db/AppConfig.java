package com.jalvelia.mama4f6aede23f4b1b65e488644c.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.jalvelia.mama.core.model.ShareAccount;
import com.aldelio.pns.Application;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.util.AppUtils;

public final class AppConfig
{
    private static SharedPreferences prefs;
    
    static
    {
        prefs = Application.context.getSharedPreferences("Jalvelia_Client", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences()
    {
        return prefs;
    }

    public static void setAdShowTime(int index, int showTime)
    {
    	prefs.edit().putInt((new StringBuilder("config_bbt_ad_show_time")).append(index).toString(), showTime).commit();
    }
    
    //设置跳转的url
    public static void setAdClickUrl(int index, String clickUrl)
    {
        if(clickUrl == null)
        {
            clickUrl = "";
        }
        prefs.edit().putString((new StringBuilder("config_bbt_ad_click_url")).append(index).toString(), clickUrl).commit();
    }

    
    //设置广告照片logUrl
    public static void setAdPicUrl(int index, String picUrl)
    {

        String password;
        if(picUrl == null)
        {
            password = "";
        } 
        else
        {
            password = picUrl;
        }
        
        prefs.edit().putString((new StringBuilder("config_bbt_ad_pic_url")).append(index).toString(), password).commit();
    }

    //检查是否需要显示广告
    public static boolean isAdEnabled(int index)
    {
        return prefs.getBoolean((new StringBuilder("config_bbt_ad_enable")).append(index).toString(), false);
    }

    //设置显示
    public static void setAdEnabled(int index, boolean enabled)
    {
    	prefs.edit().putBoolean((new StringBuilder("config_bbt_ad_enable")).append(index).toString(), enabled).commit();
    }
    
    //返回广告的显示时间值
    public static int getAdShowTime(int index)
    {
        return prefs.getInt((new StringBuilder("config_bbt_ad_show_time")).append(index).toString(), 0);
    }

    //广告点击跳转的url
    public static String getAdClickUrl(int index)
    {
        return prefs.getString((new StringBuilder("config_bbt_ad_click_url")).append(index).toString(), "");
    }

    //获取广告图片url
    public static String getAdPicUrl(int index)
    {
        return prefs.getString((new StringBuilder("config_bbt_ad_pic_url")).append(index).toString(), "");
    }
    
    
    //保存文章字体
    public static void setBlogFontSize(String sbsp_blog_font_size)
    {
		prefs.edit().putString("blog_font_size", sbsp_blog_font_size).commit();
    	        
    }
    
    //返回文章字体
    public static String getBlogFontSize()
    {
        return prefs.getString("blog_font_size", "0");
    }
    
    

    
    
    public static void setAdGlobalEnabled(boolean enabled)
    {
    	prefs.edit().putBoolean("config_ad_enable", enabled).commit();
    }

    public static boolean isAdGlobalEnabled()
    {
        return prefs.getBoolean("config_ad_enable", false);
    }

    
    public static void setLbsConfigEnabled(boolean enabled)
    {
    	prefs.edit().putBoolean("config_lbs_enable", enabled).commit();
    }
    
    public static void setLbsEnabledSetting(boolean flag)
    {
    	prefs.edit().putBoolean("lbs_enable_setting", flag).commit();
    }

    public static boolean isLbsEnabledSetting()
    {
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
        return prefs.getBoolean("inited", false);
    }
    
    public static void markInited()
    {
    	prefs.edit().putBoolean("inited", true).commit();
    }

    public static String getImei()
    {
        return prefs.getString("imei", "null");
    }
  
    public static void setClientId(String clientId)
    {
    	prefs.edit().putString("client_id", clientId).commit();
    }

    public static String getClientId()
    {
        return prefs.getString("client_id", "null");
    }
    
    
    
    public static void clearClientId()
    {
    	prefs.edit().remove("client_id").commit();
    }

    
    /**
     * 获取appId：clientID
     */
    public static String getAppAndClientId()
    {
        String s = getAppId();
        String s1 = getClientId();
        StringBuilder stringbuilder = new StringBuilder(s);
        stringbuilder.append(" : ");
        stringbuilder.append(s1);
        return stringbuilder.toString();
    }  
     
   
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
    
    public static void setConfigDateCreated(String s)
    {
        String s1;
        if(s == null)
        {
            s1 = "";
        } 
        else
        {
            s1 = s;
        }
        prefs.edit().putString("config_date_created", s1).commit();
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
        account.username = prefs.getString((new StringBuilder("weibo_username_")).append(account.siteCode).toString(), "");
        account.password = prefs.getString((new StringBuilder("weibo_password_")).append(account.siteCode).toString(), "");
        return account;
    }

    public static void saveWeiboAccount(ShareAccount account)
    {
    	prefs.edit().putString((new StringBuilder("weibo_username_")).append(account.siteCode).toString(), account.username).commit();
    	prefs.edit().putString((new StringBuilder("weibo_password_")).append(account.siteCode).toString(), account.password).commit();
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
        return "true".equalsIgnoreCase(getRecommendCategoryListChanged());
    }

    public static String getAppVersion()
    {
        try
        {
            return Application.context.getPackageManager().getPackageInfo(Application.context.getPackageName(), 0).versionName;
        }
        catch(PackageManager.NameNotFoundException e)
        {
            return "";
        }
    }

    public static String getAppName()
    {
        return Application.context.getApplicationInfo().loadLabel(Application.context.getPackageManager()).toString();
    }



}
