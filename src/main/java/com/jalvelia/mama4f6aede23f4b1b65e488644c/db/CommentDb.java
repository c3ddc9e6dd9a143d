/*
 * Stores and reads rows of the "comment" table through a lazily created singleton. Every method
 * first puts a database from its DbHelper into the shared static DbHelper.database, so the method
 * that ran last decides that handle for every class using it. saveComments inserts only comments
 * whose id is new, inside one transaction. getComments returns a growing newest-first set of rows,
 * and clear empties the table.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.jalvelia.mama.core.model.Comment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CommentDb {
    private static CommentDb instance = null;

    /**
     * Reused by saveComments for each id lookup; it is closed before the next query and again in
     * finally.
     */
    private Cursor cursor;
    private List comments = new ArrayList();
    private DbHelper dbHelper = new DbHelper();

    private CommentDb()
    {
    }

    public static CommentDb getInstance()
    {
        if(instance == null)
            instance = new CommentDb();
        return instance;
    }

    public final Cursor getComments(int page)
    {
        // Pages add up rather than slide: page 0 gives limit 20, and page 2 gives 20*2+20 = 60, so
        // the newest 60 rows come back. A negative page passes an empty limit, so every row is
        // returned.
        int limit = page >= 0 ? 20 * page + 20 : -1;
        DbHelper.database = dbHelper.getReadableDatabase();
        String limitStr = limit >= 0 ? "0, " + limit : "";
        Cursor cursor = DbHelper.database.query("comment", null, null, null, null, null, "date desc", limitStr);
        return cursor;
    }

    public final synchronized boolean saveComments(List comments)
    {
        DbHelper.database = dbHelper.getWritableDatabase();
        this.comments = comments;
        // An empty list returns false before any transaction is opened.
        if(this.comments.isEmpty())
            return false;
        DbHelper.database.beginTransaction();
        try
        {
            for(Iterator i = this.comments.iterator(); i.hasNext();)
            {
                Comment comment = (Comment)i.next();
                if(cursor != null)
                    cursor.close();
                cursor = DbHelper.database.query("comment", null, "_id=?", new String[] {
                    "" + comment.id
                }, null, null, null);
                // An existing _id means the stored comment is kept as it is, not overwritten.
                if(cursor.getCount() != 0)
                    continue;
                ContentValues values = new ContentValues();
                values.put("_id", Integer.valueOf(comment.id));
                values.put("name", comment.name);
                values.put("info", comment.info);
                values.put("date", Long.valueOf(comment.date.getTime()));
                values.put("commentId", comment.commentId);
                DbHelper.database.insert("comment", null, values);
            }

            DbHelper.database.setTransactionSuccessful();
        }
        catch(SQLException e)
        {
            // finally still runs and ends the transaction without success, so every insert from
            // this call is rolled back.
            return false;
        }
        finally
        {
            DbHelper.database.endTransaction();
            if(cursor != null)
                cursor.close();
        }
        return true;
    }

    public final void clear()
    {
        DbHelper.database = dbHelper.getWritableDatabase();
        DbHelper.database.delete("comment", null, null);
    }
}
