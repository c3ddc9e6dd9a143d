/*
 * Dialog button callback whose onClick does nothing, for buttons that should have no effect beyond
 * what the dialog itself does.
 */
package com.jalvelia.mama.ui.activity;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener
{
    @SuppressWarnings("unused")
	private CommentList commentList;

    NoOpDialogListener(CommentList commentList)
    {
        this.commentList = commentList;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        ;
    }
}
