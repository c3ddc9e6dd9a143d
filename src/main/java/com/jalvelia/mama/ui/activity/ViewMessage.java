/*
 * Shows the message text passed in the "textContent" extra in an editable box with copy, SMS and
 * email buttons. Each button's listener receives this activity and reads messageEdit and context
 * directly, which is why those two fields are package-private.
 */
package com.jalvelia.mama.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.jalvelia.mama.R;

public class ViewMessage extends Activity
{
	private Button copyButton;

	private Button smsButton;

	private Button emailButton;

	/**
	 * Application context set in onCreate; CopyClickListener uses it to reach the clipboard
	 * service.
	 */
	Context context;

	EditText messageEdit;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_message);
		Intent intent = getIntent();
		String textContentStr = intent.getStringExtra("textContent");
		context = this.getApplicationContext();
		messageEdit = (EditText) this.findViewById(R.id.msg);
		messageEdit.setText(textContentStr);
		copyButton = (Button) findViewById(R.id.copy);
		copyButton.setOnClickListener(new CopyClickListener(this));
		smsButton = (Button) findViewById(R.id.sms);
		smsButton.setOnClickListener(new SmsClickListener(this));
		emailButton =  (Button) findViewById(R.id.email);
		emailButton.setOnClickListener(new EmailClickListener(this));
	}
}
