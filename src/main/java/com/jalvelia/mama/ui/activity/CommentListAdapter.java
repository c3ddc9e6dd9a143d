/*
 * Binds comment rows from a cursor to list items. newView inflates the row layout and caches its
 * name, info and time views in a CommentItemHolder. bindView then builds a fresh Comment from the
 * current row's columns, stores it in that holder and fills the three views from it. The cursor
 * must provide _id, name, info, date and commentId columns.
 */
package com.jalvelia.mama.ui.activity;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.util.DateFormats;
import com.jalvelia.mama.core.model.Comment;

import java.util.Date;

class CommentListAdapter extends ResourceCursorAdapter {

	@SuppressWarnings("unused")
	private String tag = CommentListAdapter.class.getSimpleName();
	private CommentList list;

	public CommentListAdapter(CommentList activity,
			Context context, Cursor c) {
		super(context, R.layout.comment_list_item, c);
		this.list = activity;
	}

	@Override
	public void bindView(View view, Context context,
			Cursor cursor) {
		CommentItemHolder holder = (CommentItemHolder) view
				.getTag();
		// A new Comment is built on every bind, so the holder never keeps data from the row the
		// view showed before it was recycled.
		Comment comment = new Comment();
		comment.id = cursor.getInt(cursor
				.getColumnIndex(BaseColumns._ID));
		comment.name = cursor.getString(cursor
				.getColumnIndex("name"));
		comment.info = cursor.getString(cursor
				.getColumnIndex("info"));
		// The date column holds epoch milliseconds; for example, 0 becomes the instant
		// 1970-01-01T00:00Z before it is formatted.
		comment.date = new Date(cursor.getLong(cursor
				.getColumnIndex("date")));
		comment.commentId = cursor.getString(cursor
				.getColumnIndex("commentId"));
		holder.comment = comment;
		if (holder != null && holder.comment != null) {
			holder.title.setText(holder.comment.name);
			// The time text comes from the shared DateFormats.dateFormat pattern.
			holder.time.setText(DateFormats.dateFormat
					.format(holder.comment.date));
			holder.info.setText(holder.comment.info);
		}
	}

	@Override
	public View newView(Context context, Cursor cursor,
			ViewGroup parent) {
		// Each row view is inflated once here, and its three text views are looked up once and
		// kept in the tag for bindView to use.
		View view = super.newView(context, cursor, parent);
		CommentItemHolder holder = new CommentItemHolder();
		holder.title = (TextView) view
				.findViewById(R.id.item_name);
		holder.info = (TextView) view
				.findViewById(R.id.item_info);
		holder.time = (TextView) view
				.findViewById(R.id.item_time);
		view.setTag(holder);
		return view;
	}

}
