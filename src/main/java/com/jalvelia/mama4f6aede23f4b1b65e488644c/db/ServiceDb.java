/*
 * Saves subscribed Service records into the "service" table and reads them back, newest id first.
 * saveServices inserts only ids not yet stored, in one transaction, and after committing posts a
 * SUBSCRIPTION event that carries the saved list. clearAndSave empties the table first, so the
 * stored set becomes the given list. Each call stores its database in the shared static
 * DbHelper.database, as the other table classes do.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.event.Event;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.event.EventBus;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.event.EventType;
import com.jalvelia.mama.core.model.Service;

import java.util.ArrayList;
import java.util.Iterator;

public final class ServiceDb {
    private static ServiceDb instance = null;
    /**
     * Starts as an empty ServiceList and is replaced by whatever list saveServices was last given.
     */
    private ArrayList services = new ServiceList(this);
    private DbHelper dbHelper = new DbHelper();

    private ServiceDb()
    {
    }

    public static ServiceDb getInstance()
    {
        if(instance == null)
            instance = new ServiceDb();
        return instance;
    }

    public final synchronized Boolean saveServices(ArrayList services)
    {
        DbHelper.database = dbHelper.getWritableDatabase();
        this.services = services;
        // An empty list returns false before a transaction starts, and no event is posted.
        if(this.services.isEmpty())
            return Boolean.valueOf(false);
        DbHelper.database.beginTransaction();
        try
        {
            for(Iterator i = this.services.iterator(); i.hasNext();)
            {
                Service service = (Service)i.next();
                Cursor cursor = DbHelper.database.query("service", null, "_id=?", new String[] {
                    "" + service.id
                }, null, null, null);
                if(cursor == null)
                    continue;
                // Counting and then closing at once keeps at most one cursor open per iteration.
                int rows = cursor.getCount();
                cursor.close();
                if(rows != 0)
                    continue;
                ContentValues values = new ContentValues();
                values.put("_id", Long.valueOf(service.id));
                values.put("serviceName", service.serviceName);
                values.put("app", service.app);
                values.put("serviceUrl", service.serviceUrl);
                values.put("serviceLogoUrl", service.iconUrl);
                values.put("serviceDecipt", service.description);
                values.put("serviceType", service.serviceType);
                DbHelper.database.insert("service", null, values);
            }

            DbHelper.database.setTransactionSuccessful();
        }
        catch(SQLException e)
        {
            // finally ends the transaction without success, which rolls back every insert of this
            // call; no event is posted.
            return Boolean.valueOf(false);
        }
        finally
        {
            DbHelper.database.endTransaction();
        }
        Event event = new Event();
        event.type = EventType.SUBSCRIPTION;
        event.data = this.services;
        EventBus.getInstance().post(event);
        return Boolean.valueOf(true);
    }

    public final Cursor getServices()
    {
        DbHelper.database = dbHelper.getReadableDatabase();
        Cursor cursor = DbHelper.database.query("service", null, null, null, null, null, "_id desc");
        return cursor;
    }

    public final void clearAndSave(ArrayList services)
    {
        DbHelper.database = dbHelper.getWritableDatabase();
        // The delete runs outside the transaction in saveServices. With an empty list or a failed
        // save, the table is left empty.
        DbHelper.database.delete("service", null, null);
        saveServices(services);
    }


}
