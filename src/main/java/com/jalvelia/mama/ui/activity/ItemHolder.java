package com.jalvelia.mama.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder
{
	ItemHolder(PubListAdapter pubListAdapter)
	{
		this(pubListAdapter, (byte) 0);
	}

	private ItemHolder(PubListAdapter pubListAdapter, byte marker)
	{
		this.adapter = pubListAdapter;
		
	}
	
	private PubListAdapter adapter;
	ImageView iconView;
	TextView textView;
}
