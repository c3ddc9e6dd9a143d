/*
 * Keeps a row's icon and text views together with the PubListAdapter given at construction.
 */
package com.jalvelia.mama.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class PubItemHolder
{
	PubItemHolder(PubListAdapter pubListAdapter)
	{
		this.adapter = pubListAdapter;
	}
	
	private PubListAdapter adapter;
	ImageView iconView;
	TextView textView;
}
