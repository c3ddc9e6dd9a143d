package com.jalvelia.mama.core.model;

import android.database.Cursor;

public final class ServiceClassification {
    public long classificationId;
    public String name;
    public String logo;
    public String type;
    public String url;
    /**
     * Returns null for a null or empty cursor. Otherwise it reads whichever row the cursor is on,
     * so the caller must have positioned it first.
     */
    public static ServiceClassification fromCursor(Cursor cursor){
        if (cursor == null)
            return null;
        int count = cursor.getCount();
        cursor.getColumnCount();
        if (count <= 0)
            return null;
        
        ServiceClassification c =new ServiceClassification();
        c.classificationId = cursor.getLong(cursor.getColumnIndex("_id"));
        c.name = cursor.getString(cursor.getColumnIndex("name"));
        c.logo = cursor.getString(cursor.getColumnIndex("logo"));
        c.type = cursor.getString(cursor.getColumnIndex("type"));
        c.url = cursor.getString(cursor.getColumnIndex("url"));
        
        return c;
    }
    @Override
    public String toString() {
        return "ServiceClassification [id = " + classificationId + ", name = " + name + ", logo = " + logo + ", type = " + type + ", url = " + url + "]";
    }
    

}
