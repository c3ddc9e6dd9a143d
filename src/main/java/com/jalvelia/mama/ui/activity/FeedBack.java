/*
 * Feedback form screen: onCreate inflates the feedback layout, sets the title and wires the send
 * image to FeedBackClickListener, while FeedBackHandler is created with the activity for later
 * messages. The back key is intercepted so that unsent text triggers a confirmation dialog instead
 * of leaving at once.
 */
package com.jalvelia.mama.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.UiUtils;

public class FeedBack extends Activity {

	private EditText contentEdit;
	ImageView sendButton;

	Handler handler = new FeedBackHandler(this);

	/**
	 * Trims the typed text and writes it back into the field, so whitespace-only input counts as
	 * empty and the field shows exactly what will be used.
	 */
	final String getContent() {
		String content = this.contentEdit.getText().toString().trim();
		this.contentEdit.setText(content);
		return content;
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		this.setContentView(R.layout.feedback);
		
		((TextView) this.findViewById(R.id.text_view_title)).setText(R.string.feedback_title);
		
		this.contentEdit = (EditText) this.findViewById(R.id.editContent);

		this.sendButton = (ImageView) this.findViewById(R.id.btnSendFeedback);
		this.sendButton.setOnClickListener(new FeedBackClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With text present the key is consumed, since ret stays true, and the dialog decides
			// what happens next. An empty field falls through to the default back handling.
			if (this.getContent().length() > 0) {
				UiUtils.showConfirmDialog(this,
						R.string.feedback_cancel_prompt);
			} else {
				ret = super.onKeyDown(keyCode, event);
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
