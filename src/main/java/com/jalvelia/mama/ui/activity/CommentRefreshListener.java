/*
 * Click handler that shows the loading bar and reloads comments for the page number getPageCount
 * reports, passing false as the second argument.
 */
package com.jalvelia.mama.ui.activity;

import android.view.View;

final class CommentRefreshListener implements View.OnClickListener
{
    private CommentList commentList;

    CommentRefreshListener(CommentList commentList)
    {
        this.commentList = commentList;
    }

    @Override
    public final void onClick(View v)
    {
        commentList.loadingBar.setVisibility(View.VISIBLE);
        commentList.loadComments(commentList.getPageCount(), false);
    }
}
