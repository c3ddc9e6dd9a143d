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
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {
        ;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {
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
