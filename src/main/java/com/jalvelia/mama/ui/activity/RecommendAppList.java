/*
 * Shows recommended apps from RecommendAppDb in a list with a "more" footer. onCreate shows the
 * progress bar and reads the "applisturl" extra, which is also the starting nextPageUrl. It adds
 * this device's package suffix list as a "clientidlist" parameter and hands the URL to the shared
 * RecommendAppListLoader together with the RecommendAppHandler. onDataLoaded then hides the bar
 * and rebinds the list to a fresh cursor.
 */
package com.jalvelia.mama.ui.activity;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.RecommendAppDb;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.PackageNames;

public class RecommendAppList extends ListActivity {

	private Cursor cursor;
	private RecommendAppAdapter adapter;
	private String clientIdList;
	private View footerView;

	String appListUrl;
	ProgressBar loadingBar;
	boolean loadingMore;

	String nextPageUrl;

	Handler handler = new RecommendAppHandler(this);

	final void loadAppList(String uri) {
		// The uri must already hold a query string, since "&" is appended. For example, "list?p=1"
		// becomes "list?p=1&clientidlist=" followed by the suffix list.
		String url = uri + "&clientidlist=" + clientIdList;
		com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.download.RecommendAppListLoader.getInstance(this, handler).loadAppList(url, loadingMore);
	}

	/**
	 * The first call creates and installs the adapter. Later calls swap in the new cursor and
	 * notify the list.
	 */
	final void reloadList() {
		RecommendAppDb.getInstance();
		cursor = RecommendAppDb.getAll();
		if (adapter == null) {
			adapter = new RecommendAppAdapter(this, this, cursor);
			this.setListAdapter(adapter);
		} else {
			adapter.changeCursor(cursor);
			adapter.notifyDataSetChanged();
		}
	}

	public final void onDataLoaded() {
		loadingBar.setVisibility(ProgressBar.GONE);
		reloadList();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_app_list);

		clientIdList = PackageNames.getPackageSuffixes(this);

		// The empty view starts invisible, and nothing in this class shows it again.
		findViewById(android.R.id.empty).setVisibility(View.INVISIBLE);

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = inflater
				.inflate(R.layout.more_data_footer, null, false);
		footerView.setOnClickListener(new MoreAppsListener(this));
		
		// The footer is added in onCreate, before reloadList sets the adapter; on older Android,
		// addFooterView must come before setAdapter.
		getListView().addFooterView(footerView);

		loadingBar = (ProgressBar) findViewById(R.id.loadingBar);
		loadingBar.setVisibility(ProgressBar.VISIBLE);

		TextView view = (TextView) findViewById(R.id.text_view_title);
		view.setText(R.string.blog_app_recommend);

		Intent intent = getIntent();
		// Requires the "applisturl" extra; getCharSequenceExtra also accepts the String that
		// RecommendCategoryList puts there.
		appListUrl = intent.getCharSequenceExtra("applisturl").toString();
		nextPageUrl = appListUrl;

		loadingMore = false;
		loadAppList(appListUrl);
	}

	@Override
	protected void onDestroy() {
		// Only the cursor held last is closed here.
		super.onDestroy();
		if (cursor != null) {
			cursor.close();
		}
	}

}
