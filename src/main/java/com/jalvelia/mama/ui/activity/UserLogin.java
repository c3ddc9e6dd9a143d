/*
 * Login form shown before a comment can be submitted. onCreate binds the name, password, button
 * and spinner views, which LoginClickListener and UserLoginHandler read and toggle directly. It
 * also takes the comment text, message id and service id from the launching intent. Tapping the
 * login image starts the submit, and a successful submit ends the screen with result code 6.
 */
package com.jalvelia.mama.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvelia.mama.R;

public class UserLogin extends Activity
{

	/**
	 * Package-private so that LoginClickListener and UserLoginHandler can disable and re-enable
	 * it.
	 */
	ImageView loginImage;

	EditText userNameEdit;

	EditText passwordEdit;

	ProgressBar loadingBar;
	

	private TextView titleView;
	private LinearLayout container;


	/**
	 * Created together with the activity, so it is bound to the looper of the thread that
	 * constructs the activity.
	 */
	Handler handler = new UserLoginHandler(this);

	/**
	 * These defaults are overwritten in onCreate by the intent extras, which are null when the
	 * caller leaves them out.
	 */
	String commentContent = "";
	String messageId = "";
	String serviceId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login);
		titleView = (TextView) findViewById(R.id.text_view_title);
		loginImage = (ImageView) findViewById(R.id.image_view_login);
		userNameEdit = (EditText) findViewById(R.id.edit_user_name);
		passwordEdit = (EditText) findViewById(R.id.edit_password);
		loadingBar = (ProgressBar) findViewById(R.id.user_login_loading);
		container = (LinearLayout) findViewById(R.id.container);
		titleView.setText(R.string.title_login);
		loginImage.setOnClickListener(new LoginClickListener(this));
		Intent intent = getIntent();
		commentContent = intent.getStringExtra("comment_content");
		messageId = intent.getStringExtra("messageId");
		serviceId = intent.getStringExtra("serviceId");
	}

}
