/*
 * Keeps one process-wide table of prebuilt Intents keyed by short strings and starts them or hands
 * them out on request. getInstance builds the table once from the first Context it receives.
 * createIntent fills in per-call data for a few keys, while launch and launchWithValue start the
 * stored Intent through that same Context. Every caller shares the same Intent objects, so data or
 * extras put on one stay on it for the next caller of that key.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalvelia.mama.ui.activity.About;
import com.jalvelia.mama.ui.activity.AllServiceActivity;
import com.jalvelia.mama.ui.activity.Login;
import com.jalvelia.mama.ui.activity.Main;
import com.jalvelia.mama.ui.activity.MessageList;
import com.jalvelia.mama.ui.activity.MessageView;
import com.jalvelia.mama.ui.activity.OAuth;
import com.jalvelia.mama.ui.activity.Settings;
import com.jalvelia.mama.ui.activity.Subscription;
import com.jalvelia.mama.ui.activity.TextMessageView;
import com.jalvelia.mama.ui.activity.ViewMessage;

import java.util.HashMap;
import java.util.Map;

public final class IntentRouter
{
    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static IntentRouter instance = null;

    /**
     * Set only by the constructor, so it is the Context from the first getInstance call; launch
     * and launchWithValue start activities through it.
     */
    private static Context appContext = null;

    /**
     * Maps key strings to Intent objects; it uses raw types, so each lookup casts back to Intent.
     */
    private Map intents = null;

    private static String homeKey = "Main";

    private IntentRouter(Context context)
    {
        appContext = context;

        intents = new HashMap();

        // 匿名登陆主界面服务列表
        Intent anonymousMainIntent = new Intent(appContext, Main.class);
        // FLAG_ACTIVITY_NEW_TASK is put on every entry because they are started from appContext,
        // which need not be an Activity, and Android requires this flag when starting an activity
        // from a non-Activity context.
        anonymousMainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Anonymous and Main open the same screen, and only this boolean extra tells them apart.
        anonymousMainIntent.putExtra("anonymous", true);
        intents.put("Anonymous", anonymousMainIntent);

        Intent loginIntent = new Intent(appContext, Login.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intents.put("Login", loginIntent);
        
        // 第三方登陆qq
        Intent qqLoginIntent = new Intent(appContext, OAuth.class);
        qqLoginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The QQ and SINA entries share the OAuth screen and differ only in the consumerName value
        // inside their LoginUrl extra.
        qqLoginIntent.putExtra("LoginUrl", "http://push.example/msg/api/oauth?consumerName=QQ");
        intents.put("QQ_LOGIN", qqLoginIntent);
        
        // 第三方登陆sina
        Intent sinaLoginIntent = new Intent(appContext, OAuth.class);
        sinaLoginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sinaLoginIntent.putExtra("LoginUrl", "http://push.example/msg/api/oauth?consumerName=sinaweibo");
        intents.put("SINA_LOGIN", sinaLoginIntent);

        // 已登陆主界面服务列表
        Intent mainIntent = new Intent(appContext, Main.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intents.put("Main", mainIntent);
        
        // 所有消息
        Intent allMgsIntent = new Intent(appContext, MessageList.class);
        allMgsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intents.put("AllMessage", allMgsIntent);
        
        // 缺省rss服务
        Intent rssMgsIntent = new Intent(appContext, MessageList.class);
        rssMgsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // AllMessage, RssMsg and ClassificationMessage all target MessageList, and only RssMsg
        // carries an extra.
        rssMgsIntent.putExtra("rssMsg", true);
        intents.put("RssMsg", rssMgsIntent);
        
        // 添加服务界面
        Intent addSerIntent = new Intent(appContext, AllServiceActivity.class);
        addSerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intents.put("AddService", addSerIntent);
        
        // 分类消息界面
        Intent clsMsgIntent = new Intent(appContext, MessageList.class);
        clsMsgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intents.put("ClassificationMessage", clsMsgIntent);
        
        // 设置界面
        Intent settingsIntent = new Intent(appContext, Settings.class);
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intents.put("settings", settingsIntent);
        
        Intent subscriptionIntent = new Intent(appContext, Subscription.class);
        subscriptionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intents.put("Subscription", subscriptionIntent);
        
        Intent textIntent = new Intent(appContext, TextMessageView.class);
        textIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intents.put("showText", textIntent);
        
        // The phoneNumber, url and media entries name no target class, and their data URI is set
        // only in createIntent.
        Intent phoneNumIntent = new Intent();
        phoneNumIntent.setAction(Intent.ACTION_DIAL);
        // setFlags replaces all flags, which here has the same effect as addFlags because none
        // were set before.
        phoneNumIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intents.put("phoneNumber", phoneNumIntent);
        
        Intent urlIntent = new Intent(Intent.ACTION_VIEW);
        urlIntent.setAction(Intent.ACTION_VIEW);
        urlIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intents.put("url", urlIntent);
        
        Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
        mediaIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intents.put("media", mediaIntent);
        
        // 图片显示框
        Intent showPicIntent = new Intent(appContext, ViewMessage.class);
        showPicIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intents.put("showPic", showPicIntent);
        
        //消息详情界面
        Intent messageIntent = new Intent(appContext, MessageView.class);
        messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intents.put("MessageView", messageIntent);

        Intent aboutIntent = new Intent(appContext, About.class);
        aboutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intents.put("About", aboutIntent);
    }

    /**
     * Later calls ignore their context argument and return the instance built on the first call.
     */
    public static IntentRouter getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new IntentRouter(context);
        }

        return instance;
    }

    /**
     * Looks up the stored Intent and, for five keys, adjusts it from content before returning that
     * same object. Other stored keys come back unchanged, and a key missing from the map yields
     * null.
     */
    public final Intent createIntent(String key, String content)
    {
        Intent intent = (Intent) intents.get(key);

        if (key.equals("phoneNumber"))
        {
            // Example: content 5550100 gives the data URI tel:5550100 for the dialer.
            intent.setData(Uri.parse("tel:" + content));
        }
        else if (key.equals("url"))
        {
            // content must already be a full URI string, because it is parsed as is.
            intent.setData(Uri.parse(content));
        }
        else if (key.equals("media"))
        {
            Uri uri = Uri.parse("file://" + content);

            try
            {
                String type = null;
                // The type comes only from the path suffix; a path ending in neither mp4 nor mp3
                // leaves it null, so the intent carries the URI with no MIME type.
                if (content.endsWith("mp4"))
                {
                    type = "video/mp4";
                }
                else if (content.endsWith("mp3"))
                {
                    type = "audio/mp3";
                }
                intent.setDataAndType(uri, type);
            }
            catch (Exception e)
            {

            }
        }else if(key.equals("showText")){
        	// showText and MessageView both pass content on as the messageId extra for the screen
        	// they open.
        	intent.putExtra("messageId", content);
        }
        else if (key.equals("MessageView"))
        {
            intent.putExtra("messageId", content);
        }
        return intent;
    }

    public final void launch(String key)
    {
        // Starts the stored Intent as is, including any data or extras left on it by earlier
        // createIntent or launchWithValue calls.
        appContext.startActivity((Intent) intents.get(key));
    }

    public final void launchWithValue(String key, String values)
    {
        Intent intent = (Intent) intents.get(key);
        // The values extra is written onto the shared Intent and is overwritten, not cleared, by
        // the next call for that key.
        intent.putExtra("values", values);
        appContext.startActivity(intent);
    }
}
