/*
 * Caches one comment row's text views and the Comment bound to it.
 */
package com.jalvelia.mama.ui.activity;

import android.widget.TextView;

import com.jalvelia.mama.core.model.Comment;

final class CommentItemHolder {
	public TextView info;
	public TextView time;
	public TextView title;
	public Comment comment;
}
