/*
 * Caches an image row's views along with that row's savedPath and url strings.
 */
package com.jalvelia.mama.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class ImageItemHolder {
	public ImageView image;
	public TextView title;
	public TextView subtitle;
	public String savedPath;
	public String url;
}
