/*
 * Fills the tab screen for a blog: a BlogList tab only when more than one classification exists,
 * then, in fixed order, the rss message list, message view, comment list and login tabs. With one
 * or no classification, the first classification's id is recorded as the message id instead. On
 * each resume refreshContent reads pending ids from the parent Main and, when a message id is
 * present, switches to the message view tab.
 */
package com.jalvelia.mama.ui.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TabHost;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.ServiceClassificationDb;
import com.jalvelia.mama.core.model.ServiceClassification;

public class BlogListTab extends BaseTab {

	private Intent blogListIntent;
	private Intent rssMsgViewIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tabHost = getTabHost();

		// Example: three classifications give five tabs with BlogList at index 0; one gives four
		// tabs; with none, moveToFirst fails and no id is recorded.
		if (ServiceClassificationDb.getInstance().getCount() > 1) {
			blogListIntent = new Intent(this, BlogList.class);
			TabHost.TabSpec	tabSpecBlogList = createTabSpec("tab_blog_list", blogListIntent);
			tabHost.addTab(tabSpecBlogList);
		} else {
			Cursor cursor = ServiceClassificationDb.getInstance().getAll();
			if (cursor != null && cursor.moveToFirst()) {

				ServiceClassification classification = ServiceClassification.fromCursor(cursor);
				if (classification != null) {
					long messageId = classification.classificationId;
					setMessageId(String.valueOf(messageId));
				}
			}
		}
		Intent commentListIntent;
		Intent loginIntent;

		Intent rssMsgListIntent = new Intent(this, MessageList.class);
		rssMsgViewIntent = new Intent(this, MessageView.class);
		commentListIntent = new Intent(this, CommentList.class);
		loginIntent = new Intent(this, UserLogin.class);

		rssMsgListIntent.putExtra("rssMsg", true);

		tabHost = getTabHost();

		tabHost.addTab(this.createTabSpec("tab_rss_msg_list", rssMsgListIntent));
		tabHost.addTab(this.createTabSpec("tab_rss_msg_view", rssMsgViewIntent));
		tabHost.addTab(this.createTabSpec("tab_comment_list", commentListIntent));
		tabHost.addTab(this.createTabSpec("tab_login", loginIntent));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			TabActivity parent = (TabActivity) getParent();
			if (parent != null) {
				TabHost tabHost = parent.getTabHost();
				// Back first returns the parent's tab host to its first tab, then the default
				// handling still runs.
				tabHost.setCurrentTab(0);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	protected void onResume() {
		refreshContent();
		super.onResume();
	}

	@Override
	final void refreshContent() {
		Main parent = (Main) getParent();
		if (parent != null) {

			String messageId = parent.getMessageId();
			String serviceId = parent.getServiceId();

			if (messageId != null && !messageId.equalsIgnoreCase("")) {
				setServiceId(messageId);
				setMessageId(serviceId);
				rssMsgViewIntent.putExtra("messageId", messageId);
				tabHost.setCurrentTabByTag("tab_rss_msg_view");
			}

			// Extras are cleared on every resume that has a parent, whether or not a tab switch
			// happened.
			parent.clearExtras();
		}
	}
}
