/*
 * Stores login accounts in the "user" table, matched by userName, and looks them up by name or
 * serviceId. Single saves go through saveUser, which wraps one account in a list for insertUsers.
 * insertUsers inserts only names not already stored, inside one transaction. Deletes and nickname
 * updates also match on userName. Each method puts its database into the shared static
 * DbHelper.database before use.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.jalvelia.mama.core.model.LoginAccount;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UserDb {
    private static UserDb instance;
    private Cursor cursor;
    private List users;
    private DbHelper dbHelper;

    private UserDb()
    {
        users = new ArrayList();
        dbHelper = new DbHelper();
    }

    /**
     * Returns false for an empty list, or for an SQLException, when the transaction ends without
     * success and nothing is inserted. Otherwise it returns true, even when every name already
     * existed.
     */
    private synchronized boolean insertUsers(List users)
    {
        DbHelper.database = dbHelper.getWritableDatabase();
        this.users = users;
        if(this.users.isEmpty())
            return false;
        DbHelper.database.beginTransaction();
        try
        {
            Iterator i = this.users.iterator();
            // The loop exits through the break once the iterator is exhausted; continue jumps to
            // the while(true) check and back to hasNext.
            do
            {
                if(!i.hasNext())
                    break;
                LoginAccount user = (LoginAccount)i.next();
                cursor = DbHelper.database.query("user", null, "userName=?", new String[] {
                    user.userName
                }, null, null, null);
                // An existing userName leaves that row unchanged, including its password.
                if(cursor.getCount() != 0)
                    continue;
                ContentValues values = new ContentValues();
                values.put("userName", user.userName);
                values.put("password", user.password);
                values.put("nickName", user.nickName);
                values.put("serviceId", user.serviceId);
                DbHelper.database.insert("user", null, values);
            } while(true);
            DbHelper.database.setTransactionSuccessful();
        }
        catch(SQLException e)
        {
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

    public final Cursor getUsersByServiceId(String serviceId)
    {
        DbHelper.database = dbHelper.getReadableDatabase();
        Cursor cursor = DbHelper.database.query("user", null, "serviceId=?", new String[] { serviceId }, null, null, null);
        return cursor;
    }

    /**
     * Saving an account whose userName exists returns true but changes neither the stored password
     * nor the nickname; updateNickName changes the nickname.
     */
    public final synchronized boolean saveUser(LoginAccount user)
    {
        ArrayList users = new ArrayList();
        users.add(user);
        return insertUsers(users);
    }

    public final int deleteUser(LoginAccount user)
    {
        DbHelper.database = dbHelper.getWritableDatabase();
        // Returns the number of rows removed, which is 0 when the name is unknown.
        return DbHelper.database.delete("user", "userName = ?", new String[] {
            user.userName
        });
    }

    public final Cursor getUserByName(String name)
    {
        DbHelper.database = dbHelper.getReadableDatabase();
        Cursor cursor = DbHelper.database.query("user", null, "userName=?", new String[] {
            name
        }, null, null, null);
        return cursor;
    }

    public final void updateNickName(LoginAccount account)
    {
        (DbHelper.database = dbHelper.getWritableDatabase()).execSQL("update user set nickName = ? where userName = ?", new Object[] {
            account.nickName, account.userName
        });

    }

    public static UserDb getInstance()
    {
        if(instance == null)
            instance = new UserDb();
        return instance;
    }

}
