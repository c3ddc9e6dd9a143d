/*
 * Keeps one message row's views together with the ServiceMessage that row shows.
 */
package com.jalvelia.mama.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.jalvelia.mama.core.model.ServiceMessage;

final class MessageItemHolder
{
	public ServiceMessage entry;
	public TextView nameView;
	public TextView infoView;
	public TextView timeView;
	public ImageView iconView;
}
