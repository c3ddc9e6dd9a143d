/*
 * Shows the comments on one message and sends new ones through submitComment. onCreate reads the
 * serviceId and messageId extras, looks the message up in MessageDb, wires the submit, logout and
 * text listeners, builds the list with its header and footer, fills the header from the account
 * stored for the message's service and requests the current page. Requests go through
 * RequestSender with responseHandler; rows are read from CommentDb, which exitComment empties.
 * Back with unsent text asks for confirmation first.
 */
package com.jalvelia.mama.ui.activity;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvelia.mama.R;
import com.jalvelia.mama.net.ApiEndpoint;
import com.jalvelia.mama.net.task.SubmitCommentTask;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.CommentDb;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.MessageDb;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.UserDb;
import com.jalvelia.mama.core.model.LoginAccount;
import com.jalvelia.mama.core.model.ServiceMessage;
import com.jalvelia.mama.core.model.content.ForwardContent;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.net.RequestSender;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.CommentSubmitter;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.NetworkUtil;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.SoftInputUtil;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentList extends ListActivity {

	private TextView titleView;
	private TextView nicknameView;

	private ServiceMessage message;
	ImageView submitButton;
	ImageView exitButton;
	EditText commentInput;

	String serviceId;
	String messageId;

	private View headView = null;
	private View footView;
	ProgressBar footProgress;

	ProgressBar loadingBar;
	LinearLayout commentContainer;

	private int sourceType = 2;
	CommentListAdapter commentAdapter = null;

	Handler responseHandler = new CommentHandler(this);

	/**
	 * Reads the first row for messageId; returns null when the lookup gives no cursor or an empty
	 * one.
	 */
	final ServiceMessage findMessage() {
		ServiceMessage message = null;
		Cursor cursor = MessageDb.getInstance().getMessageById(messageId);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			message = ServiceMessage.fromCursor(cursor);
		}
		return message;
	}

	/**
	 * Without a network only a toast is shown. showLoading makes loadingBar visible. Nothing is sent
	 * when no message was found; a found message must hold ForwardContent.
	 */
	final void loadComments(int currentPage, boolean showLoading) {		
		if (!NetworkUtil.isNetworkAvailable(this)) {
			UiUtils.showShortToast(this, R.string.network_not_exist);
		} else if (this.message != null) {
			if (showLoading) {
				loadingBar.setVisibility(View.VISIBLE);
			} else {
				loadingBar.setVisibility(View.GONE);
			}

			// The request uses the forwarded content's messageId, not this activity's messageId
			// field; a message whose content is not ForwardContent makes this cast throw.
			String parentId = ((ForwardContent)this.message.content).messageId;

			JSONObject param = null;

			param = new JSONObject();
			try {				
				param.put("", parentId);
				param.put("page", currentPage);

				SubmitCommentTask.clearResultCode();
				RequestSender.getInstance().sendWithParams(ApiEndpoint.LIST_COMMENT, param, responseHandler, 3);
			} catch (JSONException e) {
				// On a JSON error the trace is printed and no request is sent.
				e.printStackTrace();
			}
		}

	}

	static void submitComment(CommentList list, LoginAccount account, String comment) {
		if (!NetworkUtil.isNetworkAvailable(list)) {
			UiUtils.showShortToast(list, R.string.network_not_exist);
		} else {
			// Container, button and input are disabled before submitting; enableInput turns all
			// three back on. The message is looked up again here rather than taken from the field.
			list.commentContainer.setEnabled(false);
			list.submitButton.setEnabled(false);
			list.commentInput.setEnabled(false);
			ServiceMessage message = list.findMessage();
			ForwardContent content;
			if (message != null) {
				content = (ForwardContent) message.content;
			} else {
				content = null;
			}
			if (content != null) {
				CommentSubmitter.submitComment(account, comment, content.messageId, list.responseHandler);
			}
		}
	}

	/**
	 * Returns the first stored user for the message's service, or null when there is no message or
	 * no such user.
	 */
	final LoginAccount findAccount() {
		LoginAccount account = null;
		ServiceMessage message = findMessage();
		if (message != null) {
			Cursor cursor = UserDb.getInstance().getUsersByServiceId(message.serviceId);
			if (cursor != null && cursor.moveToFirst()) {
				account = LoginAccount.fromCursor(cursor);
			}
		}
		return account;
	}

	final void updateHeader() {
		LoginAccount account = findAccount();
		if (account != null) {
			nicknameView.setText(account.nickName);
		} else {
			nicknameView.setText("");
			// With no account both exit and submit are hidden; the account branch only sets the
			// nickname and leaves button visibility unchanged.
			exitButton.setVisibility(View.GONE);
			submitButton.setVisibility(View.GONE);
		}
	}

	static void refreshComments(CommentList list) {
		if (list.commentAdapter != null) {
			// Reuses the adapter by swapping its cursor, so the header and footer set up earlier
			// stay; only a call with no adapter yet goes through setupList.
			Cursor cursor = CommentDb.getInstance().getComments(list.getPageCount() - 1);
			list.commentAdapter.changeCursor(cursor);
			list.commentAdapter.notifyDataSetChanged();
		} else {
			list.setupList();
		}
	}

	final void exitComment() {
		commentInput.setText("");
		commentAdapter = null;
		// CommentDb is emptied before finishing, so the next comment screen starts from an empty
		// table.
		CommentDb.getInstance().clear();
		finish();
	}

	static void enableInput(CommentList list) {
		list.commentContainer.setEnabled(true);
		list.submitButton.setEnabled(true);
		list.commentInput.setEnabled(true);
	}

	final void setupList() {
		// The null checks add header and footer only once, even when setupList runs again, and
		// they are added before setListAdapter below.
		if (headView == null) {
			headView = LayoutInflater.from(this).inflate(R.layout.comment_head_view, null);
			getListView().addHeaderView(headView);
		}

		if (footView == null) {
			footView = LayoutInflater.from(this).inflate(R.layout.foot_view, null);
			footProgress = (ProgressBar) footView.findViewById(R.id.progress_bar_foot);
			footView.setOnClickListener(new CommentRefreshListener(this));
			getListView().addFooterView(footView);
		}

		// The limit is taken from the old adapter, or from page count 1 when there is none, so it
		// is 0 on the first setup.
		int limit = getPageCount() - 1;
		Cursor cursor = CommentDb.getInstance().getComments(limit);

		commentAdapter = new CommentListAdapter(this, this.getApplicationContext(), cursor);
		setListAdapter(commentAdapter);
	}

	/**
	 * Pages hold 20 rows and the result is the page after the last full one: 0 or 19 rows give 1,
	 * 20 give 2, 45 give 3.
	 */
	final int getPageCount() {
		int count = 1;
		if (commentAdapter != null) {
			count = commentAdapter.getCount() / 20 + 1;
		}
		return count;
	}

	final void resetInput() {
		commentInput.clearFocus();
		commentInput.setText("");
		SoftInputUtil.hide(this);

		// After the keyboard is hidden the header is refreshed from the stored account.
		updateHeader();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 1 returning result 6 resets the input and reloads page 1 with the loading bar shown.
		if (requestCode == 1 && resultCode == 6) {
			resetInput();
			loadComments(1, true);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list);

		titleView = (TextView) findViewById(R.id.text_view_title);
		nicknameView = (TextView) findViewById(R.id.text_view_nickname);

		submitButton = (ImageView) findViewById(R.id.btn_submit_comment);
		exitButton = (ImageView) findViewById(R.id.btn_exit_comment);
		commentInput = (EditText) findViewById(R.id.edit_comment);
		loadingBar = (ProgressBar) findViewById(R.id.comment_list_loading);
		commentContainer = (LinearLayout) findViewById(R.id.comment_container);

		Intent intent = getIntent();

		serviceId = intent.getStringExtra("serviceId");
		messageId = intent.getStringExtra("messageId");
		message = findMessage();

		submitButton.setOnClickListener(new CommentSubmitListener(this));
		exitButton.setOnClickListener(new CommentLogoutListener(this));
		commentInput.addTextChangedListener(new CommentTextWatcher(this));

		titleView.setText(R.string.title_comment);

		if (intent.getBooleanExtra("favoriteMsg", false)) {
			sourceType = 3;
		} else {
			sourceType = 2;
		}

		setupList();

		// headView is created by setupList just above, so setupList must run before this lookup.
		TextView view = (TextView) headView.findViewById(R.id.text_view_comment_view_title);
		if (message != null && view != null) {
			view.setText(message.title);
		}

		updateHeader();

		// retrieve comments.
		int page = getPageCount();
		loadComments(page, true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			String commentText = commentInput.getText().toString();
			if (commentText.length() > 0) {

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.app_name);
				builder.setMessage(R.string.leave_comment_notice);
				builder.setCancelable(true);
				builder.setPositiveButton(R.string.quit_confirm_ok, new CommentConfirmListener(this));
				builder.setNegativeButton(R.string.quit_confirm_cancel, new NoOpDialogListener(this));
				builder.show();

			} else {
				exitComment();
			}
			// Back is always consumed here, so the default handling never finishes the activity
			// directly.
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
