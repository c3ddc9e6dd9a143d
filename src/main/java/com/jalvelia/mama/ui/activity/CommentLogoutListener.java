/*
 * When clicked, removes the account that CommentList finds from UserDb and then refreshes the list
 * header.
 */
package com.jalvelia.mama.ui.activity;

import android.view.View;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.UserDb;
import com.jalvelia.mama.core.model.LoginAccount;

final class CommentLogoutListener implements View.OnClickListener
{
    private CommentList commentList;

    CommentLogoutListener(CommentList commentList)
    {
        this.commentList = commentList;
    }

    @Override
    public final void onClick(View v)
    {
    	LoginAccount commentAccount = commentList.findAccount();
        // With no account found, the click does nothing.
        if (commentAccount != null)
        {
            // The header is refreshed only when deleteUser returns a count above zero.
            if (UserDb.getInstance().deleteUser(commentAccount) > 0)
            {
            	commentList.updateHeader();
            }
        }
    }
}
