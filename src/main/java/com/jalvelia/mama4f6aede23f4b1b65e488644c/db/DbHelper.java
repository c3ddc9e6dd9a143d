/*
 * Creates and upgrades the app's SQLite schema at version 3 in the database file jalvelia_client.
 * onCreate builds every table for the current version. onUpgrade replays only the steps an older
 * version lacks, so both paths end with the same set of tables. Opened connections are kept in the
 * static database field, which the store classes read directly. close acts on that field rather
 * than on the helper's own state.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.aldelio.pns.Application;

final class DbHelper extends SQLiteOpenHelper
{

    /**
     * Shared by all stores; each store constructor reassigns it from its own helper.
     */
    public static SQLiteDatabase database;

    
    @Override
    public final void close()
    {
        // Closes only the shared connection; the superclass close is not called.
        if(database != null)
        {
            database.close();
        }
    }

    DbHelper()
    {
        // Version 3 drives onUpgrade. Raising it needs a matching step in onUpgrade and the same
        // table or column in onCreate.
        super(Application.context, "jalvelia_client", null, 3);
    }

    @Override
    public final void onCreate(SQLiteDatabase db)
    {
        // A fresh message table already has the mark, markAt, comment, publishDate and viewAt
        // columns that the version 2 upgrade adds with ALTER TABLE.
        db.execSQL(" CREATE TABLE message( [_id] INTEGER PRIMARY KEY ,[title] VARCHAR NOT NULL ON CONFLICT FAIL," +
        		"[comefrom] VARCHAR,[app] VARCHAR,[content_type] VARCHAR NOT NULL ON CONFLICT FAIL," +
        		"[content] VARCHAR NOT NULL ON CONFLICT FAIL,[created_at] VARCHAR NOT NULL ON CONFLICT FAIL," +
        		"[_to] VARCHAR,[serviceId] VARCHAR,[summary] VARCHAR,[localfile] VARCHAR,[whether_read] INTEGER," +
        		"[mark] INTEGER,[markAt] numeric,[comment] INTEGER,[publishDate] numeric,[viewAt] numeric)");
        
        // NOT NULL ON CONFLICT FAIL makes an insert with a null in any of these columns fail with
        // an error.
        db.execSQL(" CREATE TABLE service([_id] INTEGER PRIMARY KEY ," +
        		"[app] VARCHAR NOT NULL ON CONFLICT FAIL ," +
        		"[serviceUrl] VARCHAR NOT NULL ON CONFLICT FAIL," +
        		"[serviceName] VARCHAR NOT NULL ON CONFLICT FAIL," +
        		"[serviceLogoUrl] VARCHAR NOT NULL ON CONFLICT FAIL," +
        		"[serviceDecipt] VARCHAR NOT NULL ON CONFLICT FAIL," +
        		"[serviceType] VARCHAR NOT NULL ON CONFLICT FAIL)");
        
        db.execSQL("create table classification([_id] INTEGER PRIMARY KEY AUTOINCREMENT,[name] VARCHAR NOT NULL ON CONFLICT FAIL,[pic] VARCHAR,[number] INTEGER)");
        
        db.execSQL("create table service_classification" + "([_id] INTEGER PRIMARY KEY AUTOINCREMENT," +
        		"[name] VARCHAR NOT NULL ON CONFLICT FAIL," +
        		"[logo] VARCHAR," +
        		"[type] VARCHAR," +
        		"[url] VARCHAR)");
        
        db.execSQL(" CREATE TABLE comment( [_id] INTEGER PRIMARY KEY ,[name] VARCHAR,[info] VARCHAR,[date] numeric,[commentId] VARCHAR)");
        db.execSQL(" CREATE TABLE user( [userName] VARCHAR PRIMARY KEY,[password] VARCHAR,[nickName] VARCHAR,[serviceId] VARCHAR)");
        db.execSQL("create table recommend_category_list([_id] INTEGER PRIMARY KEY AUTOINCREMENT,[categoryid] VARCHAR,[name] VARCHAR,[intro] VARCHAR,[iconurl] VARCHAR,[iconpath] VARCHAR,[applisturl] VARCHAR)");
        db.execSQL("create table recommend_app_list([_id] INTEGER PRIMARY KEY AUTOINCREMENT,[appid] VARCHAR,[name] VARCHAR,[title] VARCHAR,[iconurl] VARCHAR,[iconpath] VARCHAR,[downurl] VARCHAR)");
        db.execSQL("create table lbs([_id] INTEGER PRIMARY KEY AUTOINCREMENT,[time] VARCHAR,[provider] VARCHAR,[x] VARCHAR,[y] VARCHAR,[z] VARCHAR)");
        db.setLockingEnabled(false);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Each block tests oldVersion on its own, so a version 1 database runs both blocks and a
        // version 2 database runs only the second. For example, 1 to 3 adds five message columns,
        // four tables and then lbs.
        if(oldVersion < 2)
        {
            // Existing message rows receive these default values for the new columns.
            db.execSQL("alter table message add mark INTEGER default '0'");
            db.execSQL("alter table message add markAt numeric default 0");
            db.execSQL("alter table message add comment INTEGER default '0'");
            db.execSQL("alter table message add publishDate numeric default '0'");
            db.execSQL("alter table message add viewAt numeric default '0'");
            // These statements repeat the ones in onCreate, so an upgraded database gets the same
            // tables as a fresh one.
            db.execSQL(" CREATE TABLE comment( [_id] INTEGER PRIMARY KEY ,[name] VARCHAR,[info] VARCHAR,[date] numeric,[commentId] VARCHAR)");
            db.execSQL(" CREATE TABLE user( [userName] VARCHAR PRIMARY KEY,[password] VARCHAR,[nickName] VARCHAR,[serviceId] VARCHAR)");
            db.execSQL("create table recommend_category_list([_id] INTEGER PRIMARY KEY AUTOINCREMENT,[categoryid] VARCHAR,[name] VARCHAR,[intro] VARCHAR,[iconurl] VARCHAR,[iconpath] VARCHAR,[applisturl] VARCHAR)");
            db.execSQL("create table recommend_app_list([_id] INTEGER PRIMARY KEY AUTOINCREMENT,[appid] VARCHAR,[name] VARCHAR,[title] VARCHAR,[iconurl] VARCHAR,[iconpath] VARCHAR,[downurl] VARCHAR)");
        }
        if(oldVersion < 3)
        {
            db.execSQL("create table lbs([_id] INTEGER PRIMARY KEY AUTOINCREMENT,[time] VARCHAR,[provider] VARCHAR,[x] VARCHAR,[y] VARCHAR,[z] VARCHAR)");
        }
    }
}
