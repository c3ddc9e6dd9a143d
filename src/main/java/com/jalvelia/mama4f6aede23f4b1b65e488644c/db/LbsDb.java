/*
 * Records location samples in the lbs table and keeps it bounded. A lazily created singleton opens
 * the database through DbHelper. save inserts one sample, getRecent reads the newest 50,
 * deleteRange removes an inclusive id range, and trimOld deletes everything older than the newest
 * 1000 rows. The write methods are synchronized on the instance and swallow every exception;
 * save's return value is their only failure report.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.jalvelia.mama.core.model.LbsInfo;

public final class LbsDb
{
    private DbHelper helper;
    private static LbsDb instance = null;

    public static LbsDb getInstance()
    {
        if(instance == null)
        {
            instance = new LbsDb();
        }
        return instance;
    }

    private LbsDb()
    {
        helper = new DbHelper();
        // Reassigns the connection field shared by every store.
        DbHelper.database = helper.getWritableDatabase();
    }

    public final static Cursor getRecent()
    {
        // Newest first by _id, capped at 50 rows. The method is static, so an instance must exist
        // for the connection to be open.
        return DbHelper.database.query("lbs", null, null, null, null, null, "_id desc", String.valueOf(50));
    }

    public final synchronized boolean save(LbsInfo lbsinfo)
    {
        boolean flag = false;
        try
        {
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("time", lbsinfo.time);
            contentvalues.put("provider", lbsinfo.provider);
            contentvalues.put("x", lbsinfo.x);
            contentvalues.put("y", lbsinfo.y);
            contentvalues.put("z", lbsinfo.z);
            DbHelper.database.insert("lbs", null, contentvalues);
            flag = true;
        }
        catch(Exception exception) { }
        return flag;
    }

    public final synchronized void deleteRange(int startId, int endId)
    {
        try
        {
            // Both bounds are inclusive: startId 5 and endId 8 delete ids 5 to 8, and a start
            // greater than the end deletes nothing.
            DbHelper.database.execSQL("delete from lbs where _id >= " + startId + " and _id <= " + endId, new Object[0]);
        } catch(Exception exception) { }
    }

    // Keeps only the newest 1000 rows
    public final synchronized void trimOld()
    {
        try
        {
        	// Reads at most 1000 rows newest first; the last row of that window is the oldest one
        	// to keep.
        	Cursor cursor = DbHelper.database.query("lbs", null, null, null, null, null, "_id desc", String.valueOf(1000));
            if(cursor != null && cursor.moveToFirst())
            {
                // With ids 1 to 1500 the window runs from 1500 down to 501, so lowestKeptId is 501
                // and ids 1 to 500 are deleted. With 1000 rows or fewer, the smallest id is kept
                // and nothing is deleted.
                cursor.moveToLast();
                int lowestKeptId = cursor.getInt(cursor.getColumnIndex("_id"));
                cursor.close();
                // An empty table fails moveToFirst above, so it never reaches this delete.
                DbHelper.database.execSQL("delete from lbs where _id < " + lowestKeptId, new Object[0]);
            }
        } catch(Exception exception)
        {
            return;
        }
    }
}
