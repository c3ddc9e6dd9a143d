/*
 * Switches the comment bar's buttons as the text changes: any typed text shows the submit button,
 * and an empty field shows the exit button only when an account is found, hiding both otherwise.
 * The before and after callbacks do nothing.
 */
package com.jalvelia.mama.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class CommentTextWatcher implements TextWatcher
{
    private CommentList commentList;

    CommentTextWatcher(CommentList commentList)
    {
        this.commentList = commentList;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        ;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
    {
        ;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count)
    {
        // Whitespace counts as text here, so a field of spaces still shows submit;
        // CommentSubmitListener rejects it on click.
        if (charSequence.length() > 0)
        {
            commentList.submitButton.setVisibility(View.VISIBLE);
            commentList.exitButton.setVisibility(View.GONE);
        }
        else
        {
        	//是否已经登录
            if (commentList.findAccount() != null)
            {
                commentList.submitButton.setVisibility(View.GONE);
                commentList.exitButton.setVisibility(View.VISIBLE);
            }
            else
            {
                commentList.submitButton.setVisibility(View.GONE);
                commentList.exitButton.setVisibility(View.GONE);
            }
        }
    }
}
