/*
 * Binds rows of a message cursor to the message_list_item layout for MessageList. newView inflates
 * a row and caches its child views in a MessageItemHolder set as the view's tag. bindView runs for
 * both new and recycled rows: it reads the current row into a ServiceMessage, picks an icon by
 * type, formats a date and colors the title by read state. The holder's entry is replaced on every
 * bind, so a row's tag refers to the message it currently shows.
 */
package com.jalvelia.mama.ui.activity;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.jalvelia.mama.R;
import com.jalvelia.mama.core.model.ServiceMessage;
import com.jalvelia.mama.core.model.content.ForwardContent;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.util.DateFormats;

class MessageCursorAdapter extends ResourceCursorAdapter
{

	private MessageList messageList;
	
	private String className = MessageCursorAdapter.class.getSimpleName();
	
	public MessageCursorAdapter(MessageList messageList, Context context, Cursor c)
	{
		super(context, R.layout.message_list_item, c);
		this.messageList = messageList;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) 
	{
		// The tag is always a MessageItemHolder because newView sets one on every row before that
		// row is bound.
		MessageItemHolder holder = (MessageItemHolder)view.getTag();
		ServiceMessage entry = ServiceMessage.fromCursor(cursor);
		holder.entry = entry;
		TextView textView = holder.nameView;
		TextView dateView = holder.timeView;
		ImageView imageView = holder.iconView;
		// Reset to visible first because a recycled row may have been hidden by an earlier TEXT or
		// ARCHIVE entry.
		imageView.setVisibility(View.VISIBLE);
		
		// TEXT and ARCHIVE rows show no icon, URL and APK share the html icon, and NUMBER and any
		// unlisted type use the txt icon.
		switch (holder.entry.type)
		{
			case TEXT:
				imageView.setVisibility(View.GONE);
				break;
			case URL:
				imageView.setImageResource(R.drawable.html);
				break;
			case IMAGE:
				imageView.setImageResource(R.drawable.picture);
				break;
			case RSS:
				imageView.setImageResource(R.drawable.rss_default);
				break;
			case APK:
				imageView.setImageResource(R.drawable.html);
				break;
			case AUDIO:
				imageView.setImageResource(R.drawable.music);
				break;
			case NUMBER:
				imageView.setImageResource(R.drawable.txt);
				break;
			case VIDEO:
				imageView.setImageResource(R.drawable.video);
				break;
			case ARCHIVE:
				imageView.setVisibility(View.GONE);
				break;
			default:
				imageView.setImageResource(R.drawable.txt);
				break;
		}

		// Forwarded content shows its publish date when one is set and falls back to createdAt
		// otherwise; all other content always shows createdAt.
		if(entry.content instanceof ForwardContent)
		{
			if(entry.publishDate != null)
			{
				dateView.setText(DateFormats.dateFormat.format(entry.publishDate));
			}
			else
			{
				dateView.setText(DateFormats.dateFormat.format(entry.createdAt));
			}
		}
		else
		{
			dateView.setText(DateFormats.dateFormat.format(entry.createdAt));

		}
		textView.setText(entry.title);
		
		// read messages, or ones already opened in this list, are shown in gray
		if(entry.whetherRead == 1)
		{
			textView.setTextColor(Color.GRAY);
		}
		else
		{
			// Ids are compared as strings, so messageId 42 matches the entry "42" in
			// readMessageIds.
			if(messageList.readMessageIds.contains(String.valueOf(entry.messageId)))
			{
				textView.setTextColor(Color.GRAY);
			}
			else
			{
				// Black is set explicitly because a recycled row may still carry gray from an
				// earlier read message.
				textView.setTextColor(Color.BLACK);
			}
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) 
	{
		View v = super.newView(context, cursor, parent);
		MessageItemHolder holder = new MessageItemHolder();
		holder.iconView = (ImageView) v.findViewById(R.id.item_icon);
		holder.nameView = (TextView) v.findViewById(R.id.item_name);
		holder.infoView = (TextView) v.findViewById(R.id.item_info);
		holder.timeView = (TextView) v.findViewById(R.id.item_time);
		v.setTag(holder);

		return v;
	}
}
