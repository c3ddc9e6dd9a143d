/*
 * onCreate shows the progress bar and builds a request body from AppConfig. When ads are on for
 * this list type, it adds an ad header. It then sends one request whose reply goes to handler.
 * loadCategories and removeAdBanner work on a given list's view, so they must run on the UI
 * thread. loadCategories creates the adapter on its first call and later only swaps cursors.
 */
package com.jalvelia.mama.ui.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama.net.ApiEndpoint;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.AppConfig;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.CategoryStore;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.net.RequestSender;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.AnalyticsTracker;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.UiUtils;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.type.ListType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists recommended categories read from CategoryStore. It requests them from the server on
 * create, and tapping a category opens RecommendAppList.
 */
public class RecommendCategoryList extends ListActivity {

	/**
	 * Holds the latest cursor from CategoryStore.getAll; onDestroy closes only this one.
	 */
	Cursor cursor;
	RecommendCategoryAdapter categoryAdapter;
	ProgressBar loadingBar;

	/**
	 * The same handler is given to the ad header and to the category request.
	 */
	Handler handler = new RecommendCategoryHandler(this);
	private boolean loadingFlag = false;
	private View adBanner = null;

	// Reloads the category cursor and binds it to the list adapter
	static void loadCategories(RecommendCategoryList list) {
		// The instance is discarded; getAll is called statically.
		CategoryStore.getInstance();
		list.cursor = CategoryStore.getAll();
		if (list.categoryAdapter == null) {
			list.categoryAdapter = new RecommendCategoryAdapter(list, list, list.cursor);
			list.setListAdapter(list.categoryAdapter);
		} else {
			list.categoryAdapter.changeCursor(list.cursor);
			list.categoryAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * adBanner is the ad view from onCreate. It stays null when ads are off for this list type.
	 */
	final void removeAdBanner() {
		UiUtils.removeAdHeader(getListView(), adBanner);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_category_list);
		
		findViewById(android.R.id.empty).setVisibility(View.INVISIBLE);

		loadingBar = (ProgressBar) findViewById(R.id.loadingBar);
		loadingBar.setVisibility(ProgressBar.VISIBLE);
		
		loadingFlag = AppConfig.getLoadingFlag();
		loadingFlag = false;
		
		TextView view = (TextView) findViewById(R.id.text_view_title);
		view.setText(R.string.blog_category_recommend);

		JSONObject jsonObject = new JSONObject();
		try {
			// "ims" carries the value from getRecommendCategoryListTime. A JSONException only
			// prints its trace, so the request below still goes out, with an empty object.
			jsonObject.put("ims", AppConfig.getRecommendCategoryListTime());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The list type's code picks the ad flag, click URL and show time, and its key names the
		// header. The header is added before loadCategories sets the adapter.
		if(AppConfig.isAdEnabled(ListType.RECOMMEND_CATEGORY_LIST.getCode())){
	    	adBanner = UiUtils.addAdHeader(getListView(),this ,ListType.RECOMMEND_CATEGORY_LIST.getKey(), AppConfig.getAdClickUrl(ListType.RECOMMEND_CATEGORY_LIST.getCode())
	    			, AppConfig.getAdShowTime(ListType.RECOMMEND_CATEGORY_LIST.getCode()),handler);
	        }
		// The body and handler travel together; the reply is delivered to handler, not to this
		// method.
		RequestSender.getInstance().sendRequest(ApiEndpoint.RECOMMEND_CATEGORY_LIST, jsonObject, handler, 2000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (cursor != null) {
			cursor.close();
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Each row's tag must be an ImageItemHolder. Its url is tracked, and its savedPath becomes
		// the "applisturl" extra that RecommendAppList needs.
		ImageItemHolder holder = (ImageItemHolder) v.getTag();
		AnalyticsTracker.trackOpenRecommendCategory(holder.url);
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), RecommendAppList.class);
		intent.putExtra("applisturl", holder.savedPath);
		startActivity(intent);
		super.onListItemClick(l, v, position, id);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
