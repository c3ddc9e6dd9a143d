/*
 * Per-row view holder for a message list item, keeping its date, intro and title views, a check
 * box, and the ServiceMessage bound to the row.
 */
package com.jalvelia.mama.ui.activity;

import android.widget.CheckBox;
import android.widget.TextView;

import com.jalvelia.mama.core.model.ServiceMessage;

final class ListItemHolder {

	public TextView dateView;
	public TextView introView;
	public TextView titleView;
	public CheckBox checkBox;
    public ServiceMessage message;
}
