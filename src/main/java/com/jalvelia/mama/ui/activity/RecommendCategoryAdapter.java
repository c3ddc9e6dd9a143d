/*
 * Cursor adapter for recommendation categories, built on recommend_category_list_item rows whose
 * icon, name and intro views sit in an ImageItemHolder tag set by newView. bindView reads a
 * RecommendCategory from the cursor, shows its name and intro, and takes the icon from the cached
 * file at iconPath or uses the stock icon. It also stores the category id and app-list URL in the
 * holder, so they travel with the row view.
 */
package com.jalvelia.mama.ui.activity;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama.core.model.RecommendCategory;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.util.AppUtils;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.CacheFiles;

/**
 * 分类列表的CursorAdapter
 */
class RecommendCategoryAdapter extends ResourceCursorAdapter {
	
	private String TAG = RecommendCategoryAdapter.class.getSimpleName();
	private RecommendCategoryList list;
	
	public RecommendCategoryAdapter(RecommendCategoryList list,	Context context, Cursor cursor) {
		super(context, R.layout.recommend_category_list_item, cursor);
		this.list = list;
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		
		ImageItemHolder holder = (ImageItemHolder) view.getTag();
		RecommendCategory category = RecommendCategory.fromCursor(cursor);
		// The holder's url field holds the category id and savedPath holds the app list URL.
		holder.url = category.categoryId;
		holder.savedPath = category.appListUrl;
		
		TextView categoryName = holder.title;
        TextView categoryIntro = holder.subtitle;
        ImageView categoryIcon = holder.image;
        
        categoryName.setText(category.name);
        categoryIntro.setText(category.intro);
        
        // If iconPath is valid, whatever loadBitmap returns is shown; the stock icon is used only
        // when the path check fails.
        if(AppUtils.isValidString(category.iconPath)){
        	categoryIcon.setImageBitmap(CacheFiles.loadBitmap(category.iconPath, context));
        } else {
        	categoryIcon.setImageResource(R.drawable.icon);
        }
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = super.newView(context, cursor, parent);
		ImageItemHolder holder = new ImageItemHolder();
		holder.image = (ImageView)view.findViewById(R.id.category_icon);
		holder.title = (TextView)view.findViewById(R.id.category_name);
		holder.subtitle = (TextView)view.findViewById(R.id.category_intro);
		view.setTag(holder);
		
		return view;
	}
}
