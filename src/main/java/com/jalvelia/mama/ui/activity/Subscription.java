/*
 * Lists subscribed services from ServiceDb. onCreate asks for the full subscription list through
 * SubscriptionHandler and registers that handler under "Subscription" in HandlerRegistry until
 * onDestroy. The list is rebuilt on resume only when needsRefresh is true.
 */
package com.jalvelia.mama.ui.activity;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama.net.ApiEndpoint;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.ServiceDb;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.net.RequestSender;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.HandlerRegistry;

public class Subscription extends Activity {
	private ListView listView;
	private Cursor cursor;

	/**
	 * Starts false; within this class only onResume reads it.
	 */
	public boolean needsRefresh = false;
	private Handler handler = new SubscriptionHandler(this);

	final void loadSubscriptions() {
		ServiceDb db = ServiceDb.getInstance();
		cursor = db.getServices();
		// moveToFirst runs only on a non-null cursor; the cursor is managed and an adapter is
		// built in either case.
		if (cursor != null) {
			cursor.moveToFirst();
		}
		// A managed cursor's lifecycle follows the activity's, so onDestroy does not close it.
		// Each call builds a new adapter.
		startManagingCursor(cursor);
		PubListAdapter adapter = new PubListAdapter(this, this, cursor);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subscription);
		listView = (ListView) findViewById(R.id.subscription_listview);
		RequestSender.getInstance().sendSimpleRequest(ApiEndpoint.ALL_SUBSCRIPTION, handler);
		HandlerRegistry.registerHandler("Subscription", handler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HandlerRegistry.unregisterHandler("Subscription");
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (needsRefresh) {
			loadSubscriptions();
		}
	}

}
