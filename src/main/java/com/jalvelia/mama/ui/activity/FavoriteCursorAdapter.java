/*
 * Binds favorite message rows from a Cursor to list items. newView inflates the row layout once
 * and caches its child views and a checkbox listener in a ListItemHolder stored as the view's tag.
 * bindView, run for each row shown, rebuilds a ServiceMessage from the cursor's current row and
 * copies its title and formatted markAt date into those cached views.
 */
package com.jalvelia.mama.ui.activity;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama.core.model.ServiceMessage;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.util.DateFormats;

class FavoriteCursorAdapter extends ResourceCursorAdapter
{
	private String simpleName = FavoriteCursorAdapter.class.getSimpleName();
	final FavoriteList favoriteList;
	
    public FavoriteCursorAdapter(FavoriteList list, Context context, Cursor c)
    {
        super(context, R.layout.favorite_list_item, c);
        this.favoriteList = list;
       
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        final ListItemHolder holder = (ListItemHolder) view.getTag();
        ServiceMessage msgItem = ServiceMessage.fromCursor(cursor);
        // The holder gets the new message before setChecked runs, because changing the checked
        // state fires the listener that was built with this holder.
        holder.message = msgItem;
        if( holder == null || holder.message == null) return;
        holder.titleView.setText(holder.message.title);
        //转化创建时间
        holder.dateView.setText(DateFormats.dateFormat.format(holder.message.markAt));
        holder.checkBox.setChecked(favoriteList.isFavorite(holder));
        // The intro text view is always hidden in this list.
        holder.introView.setVisibility(TextView.GONE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent)
    {
        View view = super.newView(context, cursor, parent);
        ListItemHolder holder = new ListItemHolder();
        holder.titleView = (TextView) view.findViewById(R.id.item_name);
        holder.introView = (TextView) view.findViewById(R.id.item_info);
        holder.dateView = (TextView) view.findViewById(R.id.item_time);
        holder.checkBox = (CheckBox) view.findViewById(R.id.item_check);
        // Each listener is tied to the holder of its own row view, and that view is reused for
        // other cursor rows as the list scrolls.
        holder.checkBox.setOnCheckedChangeListener(new SelectionCheckListener(this, holder));
        view.setTag(holder);
        return view;
    }
}
