/*
 * Lists every service from the server and opens one on tap. onCreate registers serviceHandler with
 * HandlerRegistry under the key "AllServiceActivity" and then sends the ALL_SERVICE request with
 * that same handler; onDestroy removes the key again. Tapping a row reads the Service at that
 * position in items and starts WebServiceList with its serviceUrl.
 */
package com.jalvelia.mama.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvelia.mama.R;
import com.jalvelia.mama.net.ApiEndpoint;
import com.jalvelia.mama.core.model.Service;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.net.RequestSender;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.HandlerRegistry;

import java.util.ArrayList;

public class AllServiceActivity extends Activity implements AdapterView.OnItemClickListener {

	private Handler serviceHandler = new AllServiceHandler(this);
	public ArrayList items = new ServiceArrayList(this);

	public ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_service);
		listView = (ListView) findViewById(R.id.allService_listview);
		listView.setOnItemClickListener(this);
		HandlerRegistry.registerHandler("AllServiceActivity", serviceHandler);
		RequestSender.getInstance().send(ApiEndpoint.ALL_SERVICE, serviceHandler);
	}

	@Override
	protected void onDestroy() {
		HandlerRegistry.unregisterHandler("AllServiceActivity");
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click position is used as a direct index into items, so items must stay in the same
		// order as the list rows.
		String serviceUrl = ((Service) items.get(position)).serviceUrl;
		Intent intent = new Intent(AllServiceActivity.this, WebServiceList.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("serviceUrl", serviceUrl);
		AllServiceActivity.this.startActivity(intent);
	}
}
