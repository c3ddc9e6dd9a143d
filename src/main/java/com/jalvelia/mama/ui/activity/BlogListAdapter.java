/*
 * Binds cursor rows to blog list items. newView inflates the row layout and stores a
 * BlogItemHolder in the view's tag, and bindView reuses that holder to show the
 * ServiceClassification read from the current cursor row.
 */
package com.jalvelia.mama.ui.activity;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama.core.model.ServiceClassification;

class BlogListAdapter extends ResourceCursorAdapter {

	@SuppressWarnings("unused")
	private String tag = BlogListAdapter.class.getSimpleName();
	private BlogList list;

	public BlogListAdapter(BlogList activity,
			Context context, Cursor c) {
		super(context, R.layout.blog_list_item, c);
		this.list = activity;
	}

	@Override
	public void bindView(View view, Context context,
			Cursor cursor) {
		// The holder is always set in newView, so a recycled row already carries one and the cast
		// does not need a lookup.
		BlogItemHolder holder = (BlogItemHolder) view.getTag();
		ServiceClassification item = ServiceClassification
				.fromCursor(cursor);
		holder.item = item;
		// When fromCursor returns null, holder.item becomes null and the title keeps the text it
		// already had.
		if (item != null) {
			holder.title.setText(item.name);
		}
	}

	@Override
	public View newView(Context context, Cursor cursor,
			ViewGroup parent) {
		// super.newView inflates the layout given to the constructor; the title view is found once
		// here and cached in the holder, so bindView avoids repeated findViewById calls.
		View view = super.newView(context, cursor, parent);
		BlogItemHolder holder = new BlogItemHolder();
		holder.title = (TextView) view
				.findViewById(R.id.item_name);
		view.setTag(holder);
		return view;
	}

}
