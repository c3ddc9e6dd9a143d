/*
 * Screen for sharing a blog post. It switches between an editable summary and a login form in one
 * layout by toggling the visibility of the share_edit and share_login groups. The "sitecode",
 * "url" and "title" extras build a BlogUrl, and a prompt template filled from it prefills the
 * summary. finishWithResult returns the site code, url, summary and login to the caller. In login
 * mode, back returns to edit mode instead of leaving.
 */
package com.jalvelia.mama.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama.core.model.BlogUrl;

public class ShareBlog extends Activity {
	int maxLength = 140;

	TextView titleView;
	TextView promptView;
	EditText contentEdit;
	EditText usernameEdit;
	EditText passwordEdit;
	private ImageView shareButton;

	private ImageView loginButton;
	/**
	 * True only while the login form is shown; onKeyDown uses it to decide what back does.
	 */
	boolean loginMode;
	BlogUrl shareInfo;
	
	 private TextWatcher contentWatcher = new ContentLengthWatcher(this);

	private void showEditMode() {
		loginMode = false;
		titleView.setText(R.string.share_blog_edit_title);
		findViewById(R.id.share_edit).setVisibility(View.VISIBLE);
		findViewById(R.id.share_login).setVisibility(View.INVISIBLE);
	}

	// Returns the share data and login to the caller and closes the screen
	static void finishWithResult(ShareBlog blog, String username, String password) {
		Intent intent = new Intent();
		// The caller receives the extras "sitecode", "username", "password", "url" and "summary",
		// the last taken from the edit box as it is now.
		intent.putExtra("sitecode", blog.shareInfo.siteCode);
		intent.putExtra("username", username);
		intent.putExtra("password", password);
		intent.putExtra("url", blog.shareInfo.url);
		intent.putExtra("summary", blog.contentEdit.getText().toString());
		blog.setResult(RESULT_OK, intent);
		blog.finish();
	}

	/**
	 * Mirror of showEditMode: it sets loginMode, swaps the title and shows the login group instead
	 * of the edit group.
	 */
	static void showLoginMode(ShareBlog blog) {
		blog.loginMode = true;
		String title = blog.getResources().getString(R.string.share_blog_login_title);
		blog.titleView.setText(title);
		blog.findViewById(R.id.share_edit).setVisibility(View.INVISIBLE);
		blog.findViewById(R.id.share_login).setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_blog);
		
		Intent intent = getIntent();
		String sitecode = intent.getStringExtra("sitecode");
		String url = intent.getStringExtra("url");
		String title = intent.getStringExtra("title");
		
		shareInfo = new BlogUrl(sitecode, url, title);

		titleView = (TextView)findViewById(R.id.text_view_title);
		promptView = (TextView)findViewById(R.id.editPrompt);

		contentEdit = (EditText)findViewById(R.id.editContent);
		// The watcher is attached before setText, so it also sees the prefilled text.
		contentEdit.addTextChangedListener(contentWatcher);
		
		String initText = getResources().getString(R.string.share_blog_edit_prompt);
		// String.replace swaps every literal occurrence of each token. So the "title" and "url"
		// extras must be present, because a null replacement throws. For example, "app_name:
		// blog_title blog_url" becomes the app name, title and url.
		initText = initText.replace("app_name", getResources().getString(R.string.app_name));
		initText = initText.replace("blog_title", shareInfo.title);
		initText = initText.replace("blog_url", shareInfo.url);
		contentEdit.setText(initText);
		

		usernameEdit = (EditText)findViewById(R.id.editUsername);
		passwordEdit = (EditText)findViewById(R.id.editPassword);

		// Login fields start blank each time the screen is created.
		usernameEdit.setText("");
		passwordEdit.setText("");

		shareButton = (ImageView)findViewById(R.id.btnShare);
		shareButton.setOnClickListener(new ShareBlogSubmitListener(this));

		loginButton = (ImageView)findViewById(R.id.btnLogin);
		loginButton.setOnClickListener(new ShareBlogLoginListener(this));
		
		// Every launch starts in edit mode.
		showEditMode();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && loginMode) {
			/* 编辑模式 */
			showEditMode();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
