/*
 * Handles the comment send button: it rejects blank text, sends a user with no account to the
 * login screen with the draft, and otherwise submits the comment through CommentList.
 */
package com.jalvelia.mama.ui.activity;

import android.content.Intent;
import android.view.View;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama.core.model.LoginAccount;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.UiUtils;

final class CommentSubmitListener implements View.OnClickListener
{
    private CommentList commentList;

    CommentSubmitListener(CommentList commentList)
    {
        this.commentList = commentList;
    }

    @Override
    public final void onClick(View v)
    {
    	LoginAccount commentAccount = commentList.findAccount();
        final String content = commentList.commentInput.getText().toString();
        // Text made only of whitespace counts as empty, so the field is cleared and no login check
        // happens.
        if (content.trim().length() <= 0)
        {
            commentList.commentInput.setText("");
            UiUtils.showShortToast(commentList, R.string.comment_not_empty);
            return;
        }

        if (commentAccount == null)
        {
            Intent intent = new Intent(commentList, UserLogin.class);
            // The login screen receives the trimmed text plus messageId and serviceId under
            // request code 1, while the logged-in path below submits the untrimmed text.
            intent.putExtra("comment_content", content.trim());
            intent.putExtra("messageId", commentList.messageId);
            intent.putExtra("serviceId", commentList.serviceId);
            commentList.startActivityForResult(intent, 1);
        }
        else
        {
            CommentList.submitComment(commentList, commentAccount, content);
        }
    }
}
