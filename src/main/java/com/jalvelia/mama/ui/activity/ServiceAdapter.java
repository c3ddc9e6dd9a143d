/*
 * Shows each Service as a simple_pub row with its name and the same fixed icon. A row is reused
 * when the list passes a convertView, and inflated from the activity's layout inflater only when
 * none is given.
 */
package com.jalvelia.mama.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvelia.mama.R;
import com.jalvelia.mama.core.model.Service;

import java.util.ArrayList;

public final class ServiceAdapter extends ArrayAdapter
{

	private AllServiceActivity activity;
	/**
	 * The empty starting list is replaced in the constructor, so items refers to the services list
	 * passed in.
	 */
	private ArrayList items = new ArrayList();
	
	public ServiceAdapter(AllServiceActivity activity, Context context, ArrayList services)
	{
		super(context, R.layout.simple_pub, services);
		this.activity = activity;
		items = services;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		if(v == null)
		{
			LayoutInflater layoutInflater = this.activity.getLayoutInflater();
			// With attachToRoot false, the list attaches the row itself while the parent's layout
			// params are still applied.
			v = layoutInflater.inflate(R.layout.simple_pub,parent,false);
		}
		TextView pubName = (TextView)v.findViewById(R.id.text);
		// The list is raw, so every element must be a Service or this cast throws
		// ClassCastException.
		Service entry = (Service)items.get(position);
		pubName.setText(entry.serviceName);
		ImageView pubIcon = (ImageView)v.findViewById(R.id.image);
		pubIcon.setImageResource(R.drawable.icon);
		return v;
	}
}
