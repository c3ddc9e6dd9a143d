/*
 * Persists ServiceMessage rows in the "message" table and answers the app's queries on them: by
 * service, id, sender, mark state and view state. Every method first puts a readable or writable
 * database from its DbHelper into the shared static DbHelper.database and then works through that
 * field. saveMessages is the only batch writer. In one transaction it inserts new ids, filters
 * forwarded messages through isNotDuplicate and refreshes existing ids, then posts a MESSAGE
 * event. The mark, view and read columns are flags or timestamps that single-row updates set and
 * reset.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.event.Event;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.event.EventBus;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.event.EventType;
import com.jalvelia.mama.core.model.ServiceMessage;
import com.jalvelia.mama.core.model.content.ForwardContent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MessageDb {
    private static MessageDb instance = null;
    private final Object lock = new Object();
    /**
     * Holds the list last given to saveMessages, which is also what the posted event carries.
     */
    private List messages = new ArrayList();
    private DbHelper dbHelper = new DbHelper();

    private MessageDb()
    {
    }

    /**
     * Maps one message to a row keyed by messageId. Content is stored in its toString form and the
     * type as its numeric code. A null markAt or publishDate is stored as 0, so those columns are
     * never null for a saved message.
     */
    private static ContentValues toContentValues(ServiceMessage m)
    {
        ContentValues values = new ContentValues();
        values.put("_id", Long.valueOf(m.messageId));
        values.put("title", m.title);
        values.put("comefrom", m.from);
        values.put("app", m.app);
        values.put("content_type", Integer.valueOf(m.type.getCode()));
        values.put("content", m.content.toString());
        values.put("created_at", Long.valueOf(m.createdAt.getTime()));
        values.put("_to", m.to);
        values.put("serviceId", m.serviceId);
        values.put("summary", m.summary);
        values.put("localfile", m.localFile);
        values.put("whether_read", Integer.valueOf(m.whetherRead));
        values.put("mark", Integer.valueOf(m.mark));
        values.put("markAt", Long.valueOf(m.markAt == null ? 0L : m.markAt.getTime()));
        values.put("comment", Integer.valueOf(m.comment));
        values.put("publishDate", Long.valueOf(m.publishDate == null ? 0L : m.publishDate.getTime()));
        values.put("viewAt", Long.valueOf(m.viewAt));
        return values;
    }

    public static MessageDb getInstance()
    {
        if(instance == null)
            instance = new MessageDb();
        return instance;
    }

    /**
     * Decides whether a forwarded message may be inserted by loading every stored message with the
     * same serviceId. It returns false when any stored forwarded message has the same from, or the
     * same publishDate and title, all compared ignoring case. A null message also gives false. The
     * cast assumes m.content is a ForwardContent, which saveMessages checks before calling.
     */
    private boolean isNotDuplicate(ServiceMessage m)
    {
        boolean result = true;
        if(m != null)
        {
            int i = 0;
            // -1 drops the row limit, so every message of the service is compared.
            Cursor cursor = getMessagesByServiceId(m.serviceId, -1);
            if(cursor != null && cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                int rows = cursor.getCount();
                ForwardContent newContent = (ForwardContent)m.content;
                while(i < rows)
                {
                    ServiceMessage existing = ServiceMessage.fromCursor(cursor);
                    // Stored messages whose content is not forwarded never count as duplicates.
                    if(existing.content instanceof ForwardContent)
                    {
                        ForwardContent other = (ForwardContent)existing.content;
                        if(other.from.equalsIgnoreCase(newContent.from))
                        {
                            cursor.close();
                            return false;
                        }
                        if(other.publishDate.equalsIgnoreCase(newContent.publishDate) && existing.title.equalsIgnoreCase(m.title))
                        {
                            cursor.close();
                            return false;
                        }
                    }
                    i++;
                    cursor.moveToNext();
                }
            }
            if(cursor != null)
                cursor.close();
        } else
        {
            return false;
        }
        return result;
    }

    public final Cursor getMessagesByServiceId(String serviceId, int count)
    {
        DbHelper.database = dbHelper.getReadableDatabase();
        // A count of 10 gives limit "0,10", the ten newest by publishDate; -1 gives no limit.
        String limit = count == -1 ? "" : "0," + count;
        Cursor cursor = DbHelper.database.query("message", null, "serviceId=?", new String[] {
            serviceId
        }, null, null, "publishDate desc", limit);
        return cursor;
    }

    /**
     * Sets whether_read to 1; nothing in this class resets it.
     */
    public final void markRead(String messageId)
    {
        (DbHelper.database = dbHelper.getWritableDatabase()).execSQL("update message set whether_read = ? where _id = ?", new Object[] {
            Integer.valueOf(1), messageId
        });

    }

    /**
     * Stores a downloaded file path for a message; getLocalFileByContent reads it back.
     */
    public final void updateLocalFile(String messageId, String localFilePath)
    {
        DbHelper.database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("localfile", localFilePath);
        String args[] = {
            messageId
        };
        DbHelper.database.update("message", values, "_id=?", args);
    }

    /**
     * Returns false without posting an event for an empty list or an SQLException; otherwise it
     * commits and posts.
     */
    public final synchronized boolean saveMessages(List messages)
    {
        DbHelper.database = dbHelper.getWritableDatabase();
        this.messages = messages;
        if(this.messages.isEmpty())
            return false;
        DbHelper.database.beginTransaction();
        Cursor cursor = null;
        try
        {
            for(Iterator i = this.messages.iterator(); i.hasNext();)
            {
                ServiceMessage m = (ServiceMessage)i.next();
                if(cursor != null)
                    cursor.close();
                cursor = DbHelper.database.query("message", null, "_id=?", new String[] {
                    "" + m.messageId
                }, null, null, null);
                // Zero rows for this _id means the message is new.
                if(cursor != null && cursor.getCount() == 0)
                {
                    // forwarded content is only stored when no similar message exists
                    if(m.content instanceof ForwardContent)
                    {
                        if(isNotDuplicate(m))
                            DbHelper.database.insert("message", null, toContentValues(m));
                        // A duplicate forwarded message is skipped without error, and the loop
                        // goes on.
                        continue;
                    }
                    DbHelper.database.insert("message", null, toContentValues(m));
                    continue;
                }
                // An existing id only gets its content and publishDate refreshed, and mark, viewAt
                // and the other columns stay as stored. A missing publishDate falls back to
                // createdAt, so publishDate ordering still places the row.
                long publishTime = m.publishDate == null ? m.createdAt.getTime() : m.publishDate.getTime();
                String content = m.content == null ? "" : m.content.toString();
                DbHelper.database.execSQL("update message set content = ?, publishDate = ? where _id = ?", new Object[] {
                    content, Long.valueOf(publishTime), Long.valueOf(m.messageId)
                });
            }

            DbHelper.database.setTransactionSuccessful();
        }
        catch(SQLException e)
        {
            // finally still ends the transaction without success, so the whole batch is rolled
            // back and no event is posted.
            return false;
        }
        finally
        {
            DbHelper.database.endTransaction();
            if(cursor != null)
                cursor.close();
        }
        // Posted only after a committed transaction, and it carries the whole input list,
        // including messages skipped as duplicates.
        Event e = new Event();
        e.type = EventType.MESSAGE;
        e.data = this.messages;
        EventBus.getInstance().post(e);
        return true;
    }

    public final Cursor getViewHistory()
    {
        DbHelper.database = dbHelper.getReadableDatabase();
        // viewAt 0 means not viewed, so this lists viewed messages with the oldest view first.
        Cursor cursor = DbHelper.database.query("message", null, "viewAt<>0", null, null, null, "viewAt asc");
        return cursor;
    }

    public final String getLocalFileByContent(String path)
    {
        String localPath = null;
        DbHelper.database = dbHelper.getReadableDatabase();
        // Matches only content equal to this exact text: path "a/b" matches content
        // {"location":"a/b"}. When no row matches, null is returned.
        String selection = "{\"location\":\"" + path + "\"}";
        Cursor cursor = DbHelper.database.query("message", null, "content=?", new String[] {
            selection
        }, null, null, null);
        if(cursor != null && cursor.moveToFirst())
        {
            // Only the first matching row is read.
            localPath = cursor.getString(cursor.getColumnIndex("localfile"));
            cursor.close();
        }
        return localPath;
    }

    public final Cursor getMarkedMessages()
    {
        DbHelper.database = dbHelper.getReadableDatabase();
        // The newest mark comes first, since markMessage stamps markAt with the current time.
        Cursor cursor = DbHelper.database.query("message", null, "mark=1", null, null, null, "markAt desc");
        return cursor;
    }

    public final Cursor getMessageById(String id)
    {
        DbHelper.database = dbHelper.getReadableDatabase();
        Cursor cursor = DbHelper.database.query("message", null, "_id=?", new String[] {
            id
        }, null, null, "_id desc");
        return cursor;
    }

    public final Cursor getAppMasterMessages()
    {
        DbHelper.database = dbHelper.getReadableDatabase();
        // Selects rows whose comefrom is "appmaster", newest id first.
        Cursor cursor = DbHelper.database.query("message", null, "comefrom=?", new String[] {
            "appmaster"
        }, null, null, "_id desc");
        return cursor;
    }

    /**
     * Returns false only if execSQL throws SQLException. No row check is made, so an unknown id
     * still gives true.
     */
    public final boolean markMessage(String messageId)
    {
        boolean success = false;
        DbHelper.database = dbHelper.getWritableDatabase();
        try
        {
            DbHelper.database.execSQL("update message set mark=1, markAt=? where _id=?", new Object[] {
                Long.valueOf(System.currentTimeMillis()), messageId
            });
            success = true;
        }
        catch(SQLException e)
        {

        }

        return success;
    }

    public final boolean unmarkMessage(String messageId)
    {
        boolean success = false;
        DbHelper.database = dbHelper.getWritableDatabase();
        try
        {
            // markAt goes back to 0 as well, so the row drops out of getMarkedMessages and its
            // ordering.
            DbHelper.database.execSQL("update message set mark=0, markAt=0 where _id=?", new Object[] {
                messageId
            });
            success = true;
        }
        catch(SQLException e)
        {

        }

        return success;
    }

    /**
     * Records the current time, which puts the row into getViewHistory; clearViewAt takes it out
     * again.
     */
    public final void markViewed(String messageId)
    {
        (DbHelper.database = dbHelper.getWritableDatabase()).execSQL("update message set viewAt=? where _id=?", new Object[] {
            Long.valueOf(System.currentTimeMillis()), messageId
        });
    }

    public final void clearViewAt(String messageId)
    {
        (DbHelper.database = dbHelper.getWritableDatabase()).execSQL("update message set viewAt=0 where _id=?", new Object[] {
            messageId
        });
    }
}
