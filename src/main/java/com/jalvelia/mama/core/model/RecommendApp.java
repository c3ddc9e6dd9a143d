package com.jalvelia.mama.core.model;

import android.database.Cursor;

public final class RecommendApp{
    public String name;
    public String appId;
    public String title;
    public String iconUrl;
    public String iconPath;
    public String downloadUrl;

    
    /**
     * Reads the current row without checks. The column names differ from the fields (appid,
     * iconurl, iconpath, downurl), and a missing column makes the read fail.
     */
    public static RecommendApp fromCursor(Cursor cursor){
        RecommendApp recommendApp = new RecommendApp();
        
        recommendApp.appId = cursor.getString(cursor.getColumnIndex("appid"));
        recommendApp.name = cursor.getString(cursor.getColumnIndex("name"));
        recommendApp.title = cursor.getString(cursor.getColumnIndex("title"));
        recommendApp.iconUrl = cursor.getString(cursor.getColumnIndex("iconurl"));
        recommendApp.iconPath = cursor.getString(cursor.getColumnIndex("iconpath"));
        recommendApp.downloadUrl = cursor.getString(cursor.getColumnIndex("downurl"));
        
        return recommendApp;
    }
    
    @Override
    public String toString() {
        return "RecommendApp [id = " + appId + ", name = " + name + ", title = " + title + "]";
    }
}
