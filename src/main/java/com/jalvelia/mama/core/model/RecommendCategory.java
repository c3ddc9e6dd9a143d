package com.jalvelia.mama.core.model;

import android.database.Cursor;

public final class RecommendCategory {
    public String name;
    public String categoryId;
    public String intro;
    public String iconUrl;
    public String iconPath;
    public String appListUrl;
    
    /**
     * Reads the current row with no null or count check. The columns categoryid, iconurl, iconpath
     * and applisturl map to differently named fields.
     */
    public static RecommendCategory fromCursor(Cursor cursor){
        RecommendCategory category = new RecommendCategory();
        
        category.categoryId = cursor.getString(cursor.getColumnIndex("categoryid"));
        category.name = cursor.getString(cursor.getColumnIndex("name"));
        category.intro = cursor.getString(cursor.getColumnIndex("intro"));
        category.iconUrl = cursor.getString(cursor.getColumnIndex("iconurl"));
        category.iconPath = cursor.getString(cursor.getColumnIndex("iconpath"));
        category.appListUrl = cursor.getString(cursor.getColumnIndex("applisturl"));
        
        return category;
    }
    
    @Override
    public String toString() {
        return "RecommendCategory [id=" + categoryId + ", name=" + name + ", intro=" + intro + ", iconpath="
    + iconPath + "]";
    }

}
