/*
 * Dialog button callback that ends commenting by calling exitComment on the CommentList it was
 * built with, whatever button index arrives.
 */
package com.jalvelia.mama.ui.activity;

import android.content.DialogInterface;

final class CommentConfirmListener implements DialogInterface.OnClickListener
{
    private CommentList commentList;

    CommentConfirmListener(CommentList commentList)
    {
        this.commentList = commentList;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        commentList.exitComment();
    }
}
