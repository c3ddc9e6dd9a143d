/*
 * Cursor adapter for the recommended-app list, built on recommend_app_list_item rows whose views
 * are kept in a RecommendAppHolder stored as the row's tag. bindView turns the cursor row into a
 * RecommendApp, fills in name and title, and shows the cached icon or a default one. It also gives
 * the download image a tag holding the app id and download URL, plus a click listener. Rows report
 * themselves as disabled, so list item clicks are not delivered for them; the download image has
 * its own listener.
 */
package com.jalvelia.mama.ui.activity;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama.core.model.RecommendApp;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.util.AppUtils;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.CacheFiles;

/**
 * 应用推荐列表数据适配
 */
class RecommendAppAdapter extends ResourceCursorAdapter {
	
	private String TAG = RecommendAppAdapter.class.getSimpleName();
	RecommendAppList list;
	
	public RecommendAppAdapter(RecommendAppList list,	Context context, Cursor cursor) {
		super(context, R.layout.recommend_app_list_item, cursor);
		this.list = list;
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// The tag is the holder that newView set, so every view passed here must come from
		// newView.
		RecommendAppHolder holder = (RecommendAppHolder) view.getTag();
		RecommendApp app = RecommendApp.fromCursor(cursor);
		holder.id = app.appId;
		
		TextView appName = holder.name;
        TextView appTitle = holder.info;
        ImageView appIcon = holder.icon;
        
        ImageView appDown = holder.downloadButton;
        // Each bind makes a new tag, so the download image always carries the id and URL of the
        // row it currently shows.
        RecommendAppTag tag = new RecommendAppTag();
        tag.appId = app.appId;
        tag.downloadUrl = app.downloadUrl;
        appDown.setTag(tag);
        appDown.setClickable(true);
        // A new listener is attached on every bind and replaces the one left from the view's
        // earlier row.
        appDown.setOnClickListener(new DownloadClickListener(this));
        
        Bitmap bm = null;
        // The icon is used only if iconPath is valid and the bitmap load returns non-null; an
        // invalid path skips the load, and either failure shows default_icon.
        if(AppUtils.isValidString(app.iconPath) &&
        	(bm = CacheFiles.loadBitmap(app.iconPath, list.getApplicationContext())) != null){
        	appIcon.setImageBitmap(bm);
        } else {
        	appIcon.setImageResource(R.drawable.default_icon);
        }
        
        appName.setText(app.name);
        appTitle.setText(app.title);
	}

	@Override
	public boolean isEnabled(int position) {
		// Returning false for every position means no row is enabled.
		return false;
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = super.newView(context, cursor, parent);
		RecommendAppHolder holder = new RecommendAppHolder();
		holder.icon = (ImageView)view.findViewById(R.id.app_icon);
		holder.name = (TextView)view.findViewById(R.id.app_name);
		holder.info = (TextView)view.findViewById(R.id.app_title);
		holder.downloadButton = (ImageView)view.findViewById(R.id.app_down);
		view.setTag(holder);
		
		return view;
	}
}
