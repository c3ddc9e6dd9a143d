/*
 * Shows one stored text message in full and marks it read. onCreate binds the views and takes the
 * id from the "messageId" extra. It then fills the title, date and body from the MessageDb row
 * before marking that row read. The body is stored as JSON whose "body" field holds HTML, which is
 * rendered with tappable links. On destroy, the handler registered as "SystemMessageList" is told
 * which message was viewed.
 */
package com.jalvelia.mama.ui.activity;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Window;
import android.widget.TextView;

import com.jalvelia.mama.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.MessageDb;
import com.jalvelia.mama.core.model.ServiceMessage;
import com.jalvelia.mama.core.model.content.TextContent;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.util.DateFormats;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.HandlerRegistry;

import org.json.JSONException;
import org.json.JSONObject;

public class TextMessageView extends Activity
{
	private String messageId;
	private TextView contentView;
	private TextView titleView;
	private TextView messageTitleView;
	private TextView timeView;

	/**
	 * Fills the title, time and body views from the row. A null id, a missing row or null content
	 * leaves those views unchanged.
	 */
	private String loadMessage(String messageId)
	{
		if (messageId != null)
		{
			Cursor cursor = MessageDb.getInstance().getMessageById(messageId);
			
			// An empty cursor skips the fill here but is still closed below.
			if (cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToFirst();
				ServiceMessage message = ServiceMessage.fromCursor(cursor);

				if (message != null)
				{
					messageTitleView.setText(message.title);
					timeView.setText(DateFormats.dateFormat.format(message.createdAt));
					TextContent content = (TextContent)message.content;
					
					if (content != null)
					{
						try
						{
							JSONObject object = new JSONObject(content.text);
							// optString gives no text when "body" is absent, so the content view
							// then shows nothing.
							String body = object.optString("body");
							contentView.setText(Html.fromHtml(body));
							// LinkMovementMethod makes links in the rendered HTML respond to taps.
							contentView.setMovementMethod(LinkMovementMethod.getInstance());
							
						}
						catch (JSONException e)
						{
							// Text that is not valid JSON is only logged: the body stays empty,
							// while the title and date set above are still shown.
							e.printStackTrace();
						}
					}
					
				}
			}
			if (cursor != null) cursor.close();
		}
		
		return "";
	}
	
	/**
	 * Runs after loadMessage even when no row was found; synchronized on this activity instance.
	 */
	private synchronized void markAsRead(String messageId) 
	{
		MessageDb.getInstance().markRead(messageId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.text_message_view);
		this.setProgressBarIndeterminate(true);
		titleView = (TextView) findViewById(R.id.text_view_title);
		messageTitleView = (TextView) findViewById(R.id.text_view_msg_title);
		contentView = (TextView) findViewById(R.id.text_view_content);
		timeView = (TextView) findViewById(R.id.text_view_time);
		titleView.setText(R.string.title_msg_box_detail);
		messageId = getIntent().getStringExtra("messageId");
		loadMessage(messageId);
		markAsRead(messageId);
	}
	
	
	@Override
	protected void onDestroy()
	{
		// tell the system message list which message has been viewed
		Handler handler = HandlerRegistry.getHandler("SystemMessageList");	
		if (handler != null)
		{
			// arg1 carries the numeric message id, so messageId must parse as an int; arg2 is
			// fixed at -1.
			handler.obtainMessage(1012, Integer.parseInt(messageId), -1).sendToTarget();
		}

		super.onDestroy();
	}
	
	
}
