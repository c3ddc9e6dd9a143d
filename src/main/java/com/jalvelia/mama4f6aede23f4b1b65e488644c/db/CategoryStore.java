/*
 * Stores the recommended category list in the recommend_category_list table. A lazily created
 * singleton opens the database through DbHelper and publishes it in the static field that the
 * other stores also use. saveAll replaces the whole table, updateIconPath edits one row, and
 * getAll reads rows in insertion order. Clearing the table also blanks the list time stored in
 * AppConfig.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.jalvelia.mama.core.model.RecommendCategory;

public final class CategoryStore
{
    private DbHelper helper;
    private static CategoryStore instance = null;

    /**
     * Created on the first call; constructing the store also opens the database.
     */
    public static CategoryStore getInstance()
    {
        if(instance == null)
        {
        	instance = new CategoryStore();
        }
        return instance;
    }

    private CategoryStore()
    {
        helper = new DbHelper();
        // Overwrites the shared DbHelper.database field, so the store created last supplies the
        // connection that every store uses.
        DbHelper.database = helper.getWritableDatabase();
    }

    //清除推荐分类列表
    private synchronized void clear()
    {
        // Errors are swallowed here, so saveAll goes on inserting even if the delete failed.
        try
        {
        	DbHelper.database.execSQL("delete from recommend_category_list", new Object[0]);
            AppConfig.setRecommendCategoryListTime("");
        }
        catch(Exception e) { }
    }

    //更新Icon路径
    public final synchronized boolean updateIconPath(String categoryId, String iconPath)
    {
        ContentValues contentValues = new ContentValues();
        contentValues.put("iconpath", iconPath);
        DbHelper.database.update("recommend_category_list", contentValues, "categoryid=?", new String[] {
            categoryId
        });
        // Returns true however many rows matched, including none.
        return true;
    }

    //获取所有类别的信息
    public final static Cursor getAll()
    {
        // Static and unsynchronised; a store must already exist so that DbHelper.database is open.
        // Rows come back ordered by _id, which is their insertion order.
        return DbHelper.database.query("recommend_category_list", null, null, null, null, null, "_id");
    }

    //保存所有的类别
    public final synchronized boolean saveAll(RecommendCategory recommendCategoryList[])
    {
        boolean flag = false;
        try
        {
            // Clear and inserts run under this instance's lock, so another synchronized call
            // cannot interleave with them.
            clear();	//清除原列表
            ContentValues contentvalues;
            // A null array just empties the table, and the method still returns true.
            if(recommendCategoryList != null)
            {
                for(int i = 0; i < recommendCategoryList.length; i++)	//遍历每个Category
                {
                    RecommendCategory recommendCategory = recommendCategoryList[i];
                    contentvalues = new ContentValues();
                    contentvalues.put("categoryid", recommendCategory.categoryId);
                    contentvalues.put("name", recommendCategory.name);
                    contentvalues.put("intro", recommendCategory.intro);
                    contentvalues.put("iconurl", recommendCategory.iconUrl);
                    contentvalues.put("iconpath", recommendCategory.iconPath);
                    contentvalues.put("applisturl", recommendCategory.appListUrl);
                    // The row id returned by insert is not checked; only a thrown exception makes
                    // saveAll return false.
                    DbHelper.database.insert("recommend_category_list", null, contentvalues);
                }
            }
            flag = true;
        }
        catch(Exception e) { }
        return flag;
    }
}
