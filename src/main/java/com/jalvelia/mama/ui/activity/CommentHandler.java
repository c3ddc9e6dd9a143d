/*
 * Receives completion messages for CommentList and updates its screen on the Handler's thread.
 * Code 2 follows a comment submission: it hides the progress views, re-enables input, then either
 * clears the input and reloads page 1 or shows an error for the result code. Code 3 follows a list
 * load and only hides the progress views before redrawing the comments.
 */
package com.jalvelia.mama.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama.net.task.SubmitCommentTask;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.CommentSubmitter;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.UiUtils;

final class CommentHandler extends Handler
{
    private CommentList commentList;

    CommentHandler(CommentList commentList)
    {
        super();
        this.commentList = commentList;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 2 :  //TYPE = 2 代表提交评论完成 但是不一定就成功了
            {
                // loadingBar may be null here, so it is checked, while footProgress is used
                // directly.
                if (commentList.loadingBar != null)
                {
                    commentList.loadingBar.setVisibility(View.GONE);
                }
                commentList.footProgress.setVisibility(View.GONE);
                CommentList.enableInput(commentList);

                // Only the result code A00006 counts as success; any other value goes to
                // showSubmitError, which receives the code itself.
                if (SubmitCommentTask.getResultCode().equals("A00006"))
                {   // 评论或回复成功
                    commentList.resetInput();
                    UiUtils.showShortToast(commentList, R.string.submit_comment_succeed);
                    commentList.loadComments(1, true);
                }
                else
                {	//提交不成功
                    CommentSubmitter.showSubmitError(SubmitCommentTask.getResultCode(), commentList);
                }
                break;
            }
            case 3: //TYPE = 3 代表评论列表加载完成
            {
                if (commentList.loadingBar != null)
                {
                    commentList.loadingBar.setVisibility(View.GONE);
                }
                commentList.footProgress.setVisibility(View.GONE);

                // 显示评论列表
                CommentList.refreshComments(commentList);

                break;
            }
        }

        super.handleMessage(msg);
    }
}
