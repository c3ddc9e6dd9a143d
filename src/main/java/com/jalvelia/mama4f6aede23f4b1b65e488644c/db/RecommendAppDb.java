/*
 * Keeps the "recommend_app_list" table of suggested apps with their icon URL and local icon path.
 * Only the constructor opens a database, storing a writable one in the shared static
 * DbHelper.database. getInstance must therefore run before the static getAll or getWithoutIcon.
 * Inserts and clears catch every exception and report the outcome as a boolean or not at all.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.jalvelia.mama.core.model.RecommendApp;

public final class RecommendAppDb {

    private RecommendAppDb()
    {
        DbHelper.database = dbHelper.getWritableDatabase();
    }

    public static RecommendAppDb getInstance()
    {
        if(instance == null)
            instance = new RecommendAppDb();
        return instance;
    }

    public static Cursor getAll()
    {
        Cursor cursor = DbHelper.database.query("recommend_app_list", null, null, null, null, null, "_id");
        return cursor;
    }

    public static Cursor getWithoutIcon()
    {
        // Selects rows whose iconpath is the empty string; updateIconPath fills that column in by
        // appid.
        Cursor cursor = DbHelper.database.query("recommend_app_list", null, "iconpath=?", new String[] { "" }, null, null, "_id");
        return cursor;
    }

    public final synchronized boolean updateIconPath(String appId, String path)
    {
        ContentValues values = new ContentValues();
        values.put("iconpath", path);
        DbHelper.database.update("recommend_app_list", values, "appid=?", new String[] { appId });
        // Always true, whether or not a row with this appid exists.
        return true;
    }

    /**
     * Rows are inserted one by one without a transaction, so an exception partway through returns
     * false and keeps the earlier rows. No duplicate check on appid is made.
     */
    public final synchronized boolean insert(RecommendApp recommendList[])
    {
        boolean result = false;
        try
        {
            int i = 0;
            int l = recommendList.length;
            while(i < l)
            {
                RecommendApp r = recommendList[i];
                ContentValues values = new ContentValues();
                values.put("appid", r.appId);
                values.put("name", r.name);
                values.put("title", r.title);
                values.put("iconurl", r.iconUrl);
                values.put("iconpath", r.iconPath);
                values.put("downurl", r.downloadUrl);
                DbHelper.database.insert("recommend_app_list", null, values);
                i++;
            }
            result = true;
        }
        catch(Exception e) { }
        return result;
    }

    public final synchronized void clear()
    {
        try
        {
            DbHelper.database.execSQL("delete from recommend_app_list", new Object[0]);
        }
        catch(Exception e) { }

    }

    private static RecommendAppDb instance = null;
    private DbHelper dbHelper = new DbHelper();
}
