/*
 * Keeps a recommended app's id with its icon, name, info and download views.
 */
package com.jalvelia.mama.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class RecommendAppHolder
{
	public String id;
    public ImageView icon;
    public TextView name;
    public TextView info;
    public ImageView downloadButton;
}
