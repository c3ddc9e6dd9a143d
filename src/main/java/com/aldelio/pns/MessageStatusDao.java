/*
 * Keeps a small SQLite table of pushed message ids, each with a delivery status and a timestamp,
 * behind a process-wide singleton. open and close are reference-counted: the database exists from
 * the first open until the matching last close. Every other method uses db directly, so it must
 * run between those calls. A row is inserted with status 1 on arrival, set to 0 by markDelivered,
 * and removed by deleteExpired after seven days. loadAll and restoreAll move the whole table as a
 * map of "status,timestamp" strings. Every method is synchronized on the one instance.
 */
package com.aldelio.pns;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 推送消息状态: msg_status 1 = 已收到但未送达应用, 0 = 已送达.
 */
public final class MessageStatusDao {
    /**
     * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
     */
    private static final long EXPIRE_TIME = 7L * 24 * 60 * 60 * 1000;
    private static MessageStatusDao instance;
    private SQLiteDatabase db;
    /**
     * Counts open calls not yet matched by a close. db is non-null only while this is above zero.
     */
    private int openCount = 0;

    private MessageStatusDao() {
    }

    public static synchronized MessageStatusDao getInstance() {
        if (null == instance) {
            instance = new MessageStatusDao();
        }
        return instance;
    }

    public synchronized void open() {
        // Only the first open builds the helper and database; later calls just raise the count.
        // The helper takes Application.context, so Application.onCreate must already have run.
        if (openCount++ == 0) {
            db = new SQLiteOpenHelper(Application.context, "pns_msg_status.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // uuid is the primary key, so one row exists per message id. This is what lets
                    // insert and restoreAll resolve conflicts on it.
                    db.execSQL("CREATE TABLE msg_status_table (uuid TEXT PRIMARY KEY, msg_status INTEGER, timestamp INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
        }
    }

    public synchronized void close() {
        // A close with the count already at zero does nothing. The database closes only when the
        // last opener closes.
        if (openCount > 0 && --openCount == 0) {
            db.close();
            db = null;
        }
    }

    /**
     * The caller owns the returned Cursor and must close it. An unknown uuid yields an empty
     * cursor.
     */
    public synchronized Cursor query(String uuid) {
        return db.query("msg_status_table", new String[]{"msg_status"}, "uuid=?", new String[]{uuid}, null, null, null);
    }

    public synchronized void insert(String uuid, long timestamp) {
        ContentValues values = new ContentValues();
        values.put("uuid", uuid);
        values.put("msg_status", 1);
        values.put("timestamp", timestamp);
        // CONFLICT_REPLACE means inserting an existing uuid overwrites its row, setting the status
        // back to 1 and storing the new timestamp.
        db.insertWithOnConflict("msg_status_table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 消息已送达应用
     */
    public synchronized void markDelivered(String uuid) {
        ContentValues values = new ContentValues();
        values.put("msg_status", 0);
        // An unknown uuid matches no row, so nothing changes.
        db.update("msg_status_table", values, "uuid=?", new String[]{uuid});
    }

    public synchronized void deleteExpired() {
        // With now at 1,000,000,000 the cutoff is 395,200,000, and rows with a smaller timestamp
        // are deleted. The status is not considered.
        db.delete("msg_status_table", "timestamp<?", new String[]{"" + (System.currentTimeMillis() - EXPIRE_TIME)});
    }

    /**
     * uuid -> "msg_status,timestamp"
     */
    public synchronized HashMap loadAll() {
        HashMap<String, String> map = new HashMap<String, String>();
        Cursor cursor = db.query("msg_status_table", new String[]{"uuid", "msg_status", "timestamp"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            // A row with status 1 and timestamp 5000 is stored as "1,5000".
            map.put(cursor.getString(0), cursor.getInt(1) + "," + cursor.getLong(2));
        }
        cursor.close();
        return map;
    }

    /**
     * Adds the rows of another process's loadAll(); rows already here are kept.
     */
    public synchronized void restoreAll(HashMap map) {
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // Each value must have loadAll's "status,timestamp" form: "0,5000" gives status 0 and
            // timestamp 5000. A value without a comma, or with non-numeric parts, throws and stops
            // the restore partway.
            String[] status = ((String) entry.getValue()).split(",");
            ContentValues values = new ContentValues();
            values.put("uuid", (String) entry.getKey());
            values.put("msg_status", Integer.parseInt(status[0]));
            values.put("timestamp", Long.parseLong(status[1]));
            db.insertWithOnConflict("msg_status_table", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }
}
